/*
 * A gallery node that only stores its presenter factory and its media item presenter factories. It
 * draws nothing itself, because EmptyNodeView is passed as its view.
 */
package io.element.android.libraries.mediaviewer.impl.gallery;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.mediaviewer.impl.gallery.di.MediaItemPresenterFactories;
import java.util.List;

/** A room's media gallery. */
public final class MediaGalleryNode extends Node {
    private final MediaGalleryPresenter.Factory.Impl presenterFactory;
    private final MediaItemPresenterFactories mediaItemPresenterFactories;

    public MediaGalleryNode(BuildContext buildContext, List<? extends Plugin> plugins, MediaGalleryPresenter.Factory.Impl presenterFactory, MediaItemPresenterFactories mediaItemPresenterFactories) {
        // The build context and plugin list go to Node unchanged, and Node owns lifecycle and
        // plugin handling.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.mediaItemPresenterFactories = mediaItemPresenterFactories;
    }
}
