/*
 * Runs a space's settings as a back stack of navigation targets that starts at Root.
 * openSecurityAndPrivacy pushes the second target, resolve turns each target into a child node,
 * and View draws the children that the back stack has on screen. The back stack is stored in the
 * build context's saved-state map under "NavModel", so it comes back after a restore, and a back
 * press pops it.
 */
package io.element.android.features.space.impl.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.navigation.operationstrategies.ExecuteImmediately;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.BackStackOnScreenResolver;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint;
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint;
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * The flow of a space's settings: it opens on the settings screen (SpaceSettingsNode, by the node factory registered for it),
 * from which the space's security and privacy open through their entry point.
 */
public final class SpaceSettingsFlowNode extends ParentNode<SpaceSettingsFlowNode.NavTarget> {
    /**
     * Root is the first and lowest entry; SecurityAndPrivacy is only reached by a push.
     */
    public enum NavTarget { Root, SecurityAndPrivacy }

    private final DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint;
    private final DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint;
    private final DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint;
    /**
     * The same instance is handed to ParentNode, so pushes made through this field change what the
     * parent resolves and shows.
     */
    private final BackStack<NavTarget> backstack;

    public SpaceSettingsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint, DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint, DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint) {
        // The stack starts at Root, restores from the saved-state map under "NavModel", pops on
        // back through PopBackPressHandler and applies each operation at once.
        this(buildContext, plugins, securityAndPrivacyEntryPoint, rolesAndPermissionsEntryPoint, roomDetailsEditEntryPoint,
                new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    /**
     * Taking the back stack as a parameter lets one instance go both to super and to the field,
     * since Java cannot store it before the super call.
     */
    private SpaceSettingsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultSecurityAndPrivacyEntryPoint securityAndPrivacyEntryPoint, DefaultRolesAndPermissionsEntryPoint rolesAndPermissionsEntryPoint, DefaultRoomDetailsEditEntryPoint roomDetailsEditEntryPoint, BackStack<NavTarget> backstack) {
        // KeepMode.KEEP keeps child nodes that are off screen in memory rather than discarding
        // them.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
        this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
        this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
        this.backstack = backstack;
    }

    public void openSecurityAndPrivacy() {
        // The settings screen stays below, so popping returns to it.
        PushKt.push(backstack, NavTarget.SecurityAndPrivacy);
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        // The security-and-privacy node is built by its entry point, with this node as its parent.
        if (navTarget == NavTarget.SecurityAndPrivacy) {
            return securityAndPrivacyEntryPoint.createNode(this, buildContext);
        }
        // Any other target, which can only be Root, is built by the factory registered for
        // SpaceSettingsNode's class; without that registration, get returns null and the call
        // fails here.
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        // The settings node is created with no plugins.
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(SpaceSettingsNode.class))).create(buildContext, Collections.emptyList());
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1552066415);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Children composes the back stack's on-screen child nodes inside the given modifier.
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                // Recomposes with the same modifier and with bit 0 set in changed.
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
