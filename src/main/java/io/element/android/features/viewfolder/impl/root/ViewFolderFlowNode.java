package io.element.android.features.viewfolder.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The flow that browses a folder and its files. */
public final class ViewFolderFlowNode extends Node {
    public ViewFolderFlowNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }

    /** The node takes nothing from the graph, so its factory holds no providers. */
    public static final class MetroFactory {
    }
}
