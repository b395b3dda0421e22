/*
 * Holds the lock screen settings and the PIN setup on one back stack whose root depends on whether
 * a PIN is stored when the node is built. Each entry is built by the node factory registered for
 * its class, with a callback plugin that moves the stack. Opening the setup from the settings
 * pushes it, so back pops it. A finished setup makes the settings the only entry, so back from
 * there leaves the flow. Children draws whichever entry the back stack has on screen.
 */
package io.element.android.features.lockscreen.impl.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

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
import com.bumble.appyx.navmodel.backstack.operation.NewRootKt;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;

import java.util.Collections;
import java.util.List;

/**
 * The lock screen settings flow: with a PIN set, the settings (change or remove it); with none, the PIN's setup, after which
 * the settings show. Change PIN opens the setup again, over the settings.
 */
public final class LockScreenSettingsFlowNode extends ParentNode<LockScreenSettingsFlowNode.NavTarget> {
    /**
     * Only these two targets exist; resolve treats anything but Settings as Setup.
     */
    public enum NavTarget { Settings, Setup }

    /**
     * Typed as Object and cast where used; the constructor reads it once, to choose the root.
     */
    private final Object pinCodeManager;
    /**
     * Kept so that the children's callbacks push onto, and re-root, the same stack that View
     * draws.
     */
    private final BackStack<NavTarget> backstack;

    public LockScreenSettingsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object pinCodeManager) {
        // The root is read once, at construction: with no stored PIN the stack starts at Setup.
        // The saved state map lets the back stack restore its entries under "NavModel".
        this(buildContext, plugins, pinCodeManager, new BackStack<>(((DefaultPinCodeManager) pinCodeManager).isPinCodeAvailable() ? NavTarget.Settings : NavTarget.Setup,
                buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    private LockScreenSettingsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object pinCodeManager, BackStack<NavTarget> backstack) {
        // KEEP holds a child alive while its entry is off screen, so the settings under a pushed
        // setup are not rebuilt when it is popped.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.pinCodeManager = pinCodeManager;
        this.backstack = backstack;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        if (navTarget == NavTarget.Settings) {
            // Push keeps Settings under Setup, so back from a change of PIN returns to the
            // settings.
            return create(LockScreenSettingsNode.class, buildContext, (LockScreenSettingsNode.Callback) () -> PushKt.push(backstack, NavTarget.Setup));
        }
        // A PIN set (anew) shows the settings.
        return create(LockScreenSetupFlowNode.class, buildContext, (LockScreenSetupFlowNode.Callback) () -> NewRootKt.newRoot(backstack, NavTarget.Settings));
    }

    /**
     * Looks up the factory registered for the node's Kotlin class and hands the callback over as
     * the child's only plugin, which the child reads back as its input. A class with no registered
     * factory gives null from the map, and calling create on it throws.
     */
    private Node create(Class<? extends Node> nodeClass, BuildContext buildContext, Plugin callback) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass))).create(buildContext, Collections.singletonList(callback));
    }

    /** Draws the screen; it restarts through its branch (16) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        // Opens this function's restart group so that Compose can rerun View alone.
        Composer c = composer.startRestartGroup(284417903);
        // The body runs unless the low two bits of changed are 2 and the composer lets it skip;
        // otherwise skipToGroupEnd keeps what was drawn before.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Draws the child of the entry that the back stack has on screen, and animates between
            // entries as the stack changes.
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        // A scope comes back only when the body read state that can change.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // Through updateScope, Compose reruns View with the same modifier and changed flags.
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 16));
        }
    }
}
