package io.element.android.features.rolesandpermissions.impl.roles;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the change roles screen: it holds the dependencies its factory hands it. */
public final class ChangeRolesNode extends Node {
    private final Object changeRolesPresenterFactory;

    public ChangeRolesNode(BuildContext buildContext, List<? extends Plugin> plugins, Object changeRolesPresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.changeRolesPresenterFactory = changeRolesPresenterFactory;
    }
}
