package io.element.android.features.licenses.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The flow that lists the open source licences. */
public final class DependenciesFlowNode extends Node {
    public DependenciesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }

    /** The node takes nothing from the graph, so its factory holds no providers. */
    public static final class MetroFactory {
    }
}
