package io.element.android.features.poll.impl.history;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the poll history flow screen: it holds the dependencies its factory hands it. */
public final class PollHistoryFlowNode extends Node {
    private final Object defaultCreatePollEntryPoint;

    public PollHistoryFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultCreatePollEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.defaultCreatePollEntryPoint = defaultCreatePollEntryPoint;
    }
}
