package io.element.android.features.rageshake.impl.bugreport;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The bug report flow. */
public final class BugReportFlowNode extends Node {
    public BugReportFlowNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
    }
}
