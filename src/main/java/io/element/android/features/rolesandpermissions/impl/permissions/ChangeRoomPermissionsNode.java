package io.element.android.features.rolesandpermissions.impl.permissions;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the change room permissions screen: it holds the dependencies its factory hands it. */
public final class ChangeRoomPermissionsNode extends Node {
    private final Object presenter;

    public ChangeRoomPermissionsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
