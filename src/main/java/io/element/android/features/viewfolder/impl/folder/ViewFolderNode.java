package io.element.android.features.viewfolder.impl.folder;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Lists a folder's content. */
public final class ViewFolderNode extends Node {
    private final ViewFolderPresenter.Factory.Impl presenterFactory;

    public ViewFolderNode(BuildContext buildContext, List<? extends Plugin> plugins, ViewFolderPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
