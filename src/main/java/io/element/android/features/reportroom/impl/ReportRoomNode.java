package io.element.android.features.reportroom.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the report room screen: it holds the dependencies its factory hands it. */
public final class ReportRoomNode extends Node {
    private final Object reportRoomPresenterFactory;

    public ReportRoomNode(BuildContext buildContext, List<? extends Plugin> plugins, Object reportRoomPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.reportRoomPresenterFactory = reportRoomPresenterFactory;
    }
}
