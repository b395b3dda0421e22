package io.element.android.features.space.impl.settings;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import java.util.List;

/** The flow of a space's settings. */
public final class SpaceSettingsFlowNode extends Node {
    private final DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint;
    private final DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint;
    private final DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint;

    public SpaceSettingsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint, DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint, DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
        this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
        this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
    }
}
