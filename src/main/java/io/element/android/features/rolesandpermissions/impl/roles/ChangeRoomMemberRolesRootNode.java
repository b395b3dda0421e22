package io.element.android.features.rolesandpermissions.impl.roles;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the change room member roles root screen: it holds the dependencies its factory hands it. */
public final class ChangeRoomMemberRolesRootNode extends Node {
    private final Object defaultRoomGraphFactory;

    public ChangeRoomMemberRolesRootNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultRoomGraphFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.defaultRoomGraphFactory = defaultRoomGraphFactory;
    }
}
