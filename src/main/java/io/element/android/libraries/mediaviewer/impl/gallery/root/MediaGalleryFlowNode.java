package io.element.android.libraries.mediaviewer.impl.gallery.root;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint;
import java.util.List;

/** The flow of a room's media gallery. */
public final class MediaGalleryFlowNode extends Node {
    private final DefaultMediaViewerEntryPoint mediaViewerEntryPoint;

    public MediaGalleryFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultMediaViewerEntryPoint mediaViewerEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.mediaViewerEntryPoint = mediaViewerEntryPoint;
    }

    // Declared here so that compiled-form callers can pass the composer.
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        super.View(modifier, composer, changed);
    }
}
