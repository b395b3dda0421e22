package io.element.android.features.viewfolder.impl.file;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Shows one file of a folder. */
public final class ViewFileNode extends Node {
    private final ViewFilePresenter.Factory.Impl presenterFactory;

    public ViewFileNode(BuildContext buildContext, List<? extends Plugin> plugins, ViewFilePresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
