package io.element.android.features.rolesandpermissions.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the roles and permissions flow screen: it holds the dependencies its factory hands it. */
public final class RolesAndPermissionsFlowNode extends Node {
    private final Object joinedRustRoom;

    public RolesAndPermissionsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object joinedRustRoom) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.joinedRustRoom = joinedRustRoom;
    }
}
