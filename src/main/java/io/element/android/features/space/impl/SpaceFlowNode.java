package io.element.android.features.space.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.di.SpaceFlowGraph;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint;
import java.util.List;
import kotlinx.coroutines.CoroutineScope;

/** The flow of one space. */
public final class SpaceFlowNode extends Node {
    private final JoinedRustRoom room;
    private final RustSpaceService spaceService;
    private final SpaceFlowGraph.Factory graphFactory;
    private final DefaultCreateRoomEntryPoint createRoomEntryPoint;
    private final DefaultChangeRoomMemberRolesEntyPoint changeRoomMemberRolesEntryPoint;
    private final CoroutineScope sessionCoroutineScope;

    public SpaceFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, JoinedRustRoom room, RustSpaceService spaceService, SpaceFlowGraph.Factory graphFactory, DefaultCreateRoomEntryPoint createRoomEntryPoint, DefaultChangeRoomMemberRolesEntyPoint changeRoomMemberRolesEntryPoint, CoroutineScope sessionCoroutineScope) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.room = room;
        this.spaceService = spaceService;
        this.graphFactory = graphFactory;
        this.createRoomEntryPoint = createRoomEntryPoint;
        this.changeRoomMemberRolesEntryPoint = changeRoomMemberRolesEntryPoint;
        this.sessionCoroutineScope = sessionCoroutineScope;
    }
}
