package io.element.android.features.messages.impl.report;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the report message screen: it holds the dependencies its factory hands it. */
public final class ReportMessageNode extends Node {
    private final Object reportMessagePresenterFactory;

    public ReportMessageNode(BuildContext buildContext, List<? extends Plugin> plugins, Object reportMessagePresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.reportMessagePresenterFactory = reportMessagePresenterFactory;
    }
}
