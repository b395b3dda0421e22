/*
 * Runs a back stack that starts on the PIN step and, once a PIN is chosen, may replace it with the
 * biometric step. Both steps come from the registered node factories, and each is given a callback
 * plugin. The PIN callback stores the PIN at once and then picks the next step by whether the
 * device has a strong biometric authenticator. Setup ends by calling the parent's Callback, read
 * from this node's plugins; the flow never navigates away by itself, so what follows is up to the
 * parent.
 */
package io.element.android.features.lockscreen.impl.setup;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager;
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager;
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode;
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode;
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
import com.bumble.appyx.navmodel.backstack.operation.ReplaceKt;

import java.util.Collections;
import java.util.List;

/**
 * The lock screen setup flow: the PIN (typed twice), stored through the PIN code manager, then the biometric unlock where the
 * device has a biometric authenticator; then it tells its parent that the setup is done.
 */
public final class LockScreenSetupFlowNode extends ParentNode<LockScreenSetupFlowNode.NavTarget> {
    /**
     * Biometric is reached only by replacing Pin, never as the root.
     */
    public enum NavTarget { Pin, Biometric }

    /**
     * Used only in the PIN step's callback, to store the chosen PIN.
     */
    private final Object defaultPinCodeManager;
    /**
     * Read only after a PIN is stored, to decide whether the biometric step is shown.
     */
    private final Object biometricAuthenticatorManager;
    private final BackStack<NavTarget> backstack;

    public LockScreenSetupFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultPinCodeManager, Object biometricAuthenticatorManager) {
        // The stack starts at Pin, though saved state may restore a later entry under "NavModel".
        this(buildContext, plugins, defaultPinCodeManager, biometricAuthenticatorManager, new BackStack<>(NavTarget.Pin, buildContext.getSavedStateMap(),
                "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    private LockScreenSetupFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultPinCodeManager, Object biometricAuthenticatorManager,
            BackStack<NavTarget> backstack) {
        // KEEP holds a child alive while its entry is off screen.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.defaultPinCodeManager = defaultPinCodeManager;
        this.biometricAuthenticatorManager = biometricAuthenticatorManager;
        this.backstack = backstack;
    }

    /** What the flow tells its parent. */
    public interface Callback extends Plugin {
        /**
         * Called once setup ends, from either step; the PIN is already stored by then.
         */
        void onSetupDone();
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        // The PIN step hands back the chosen PIN, which is stored before anything else happens.
        if (navTarget == NavTarget.Pin) {
            return create(SetupPinNode.class, buildContext, (SetupPinNode.Callback) pinCode -> {
                ((DefaultPinCodeManager) defaultPinCodeManager).createPinCode(pinCode);
                // hasAvailableAuthenticator needs Android 11 or later and a strong biometric.
                // Without one, setup ends right after the PIN is stored.
                if (((DefaultBiometricAuthenticatorManager) biometricAuthenticatorManager).getHasAvailableAuthenticator()) {
                    // Replace swaps Pin for Biometric rather than pushing it, so back from the
                    // biometric step cannot return to the PIN entry.
                    ReplaceKt.replace(backstack, NavTarget.Biometric);
                } else {
                    // The parent's Callback is read when the call is made, so the parent's plugin
                    // list must contain one.
                    NodeFactoriesKt.input(this, Callback.class).onSetupDone();
                }
            });
        }
        // Any other target is Biometric; its callback ends setup through the same onSetupDone as
        // the path with no authenticator.
        return create(SetupBiometricNode.class, buildContext, (SetupBiometricNode.Callback) () -> NodeFactoriesKt.input(this, Callback.class).onSetupDone());
    }

    /**
     * Looks up the factory for the node's Kotlin class and passes the callback as the child's only
     * plugin; a class with no registered factory makes create throw.
     */
    private Node create(Class<? extends Node> nodeClass, BuildContext buildContext, Plugin callback) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass))).create(buildContext, Collections.singletonList(callback));
    }

    /** Draws the screen; it restarts through its branch (18) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        // Opens this function's restart group so that Compose can rerun View alone.
        Composer c = composer.startRestartGroup(1026531881);
        // The body runs unless the low two bits of changed are 2 and the composer lets it skip.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Draws the child of the entry that the back stack has on screen: the PIN step, or the
            // biometric step after the replace.
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        // A scope comes back only when the body read state that can change.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // Through updateScope, Compose reruns View with the same modifier and changed flags.
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 18));
        }
    }
}
