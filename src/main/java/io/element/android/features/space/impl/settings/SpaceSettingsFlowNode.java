package io.element.android.features.space.impl.settings;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** The flow of a space's settings. */
public final class SpaceSettingsFlowNode extends Node {
    private final Object securityAndPrivacyEntryPoint;
    private final Object rolesAndPermissionsEntryPoint;
    private final Object roomDetailsEditEntryPoint;

    public SpaceSettingsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object securityAndPrivacyEntryPoint, Object rolesAndPermissionsEntryPoint, Object roomDetailsEditEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
        this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
        this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
    }
}
