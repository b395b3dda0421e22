package io.element.android.features.space.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.di.SpaceFlowGraph;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

/** The flow of one space. */
public final class SpaceFlowNode extends Node {
    private final Object room;
    private final Object spaceService;
    private final SpaceFlowGraph.Factory graphFactory;
    private final Object createRoomEntryPoint;
    private final Object changeRoomMemberRolesEntryPoint;
    private final CoroutineScope sessionCoroutineScope;

    public SpaceFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object room, Object spaceService, SpaceFlowGraph.Factory graphFactory, Object createRoomEntryPoint, Object changeRoomMemberRolesEntryPoint, CoroutineScope sessionCoroutineScope) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.room = room;
        this.spaceService = spaceService;
        this.graphFactory = graphFactory;
        this.createRoomEntryPoint = createRoomEntryPoint;
        this.changeRoomMemberRolesEntryPoint = changeRoomMemberRolesEntryPoint;
        this.sessionCoroutineScope = sessionCoroutineScope;
    }
}
