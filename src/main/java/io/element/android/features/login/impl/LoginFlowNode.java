/*
 * Runs the login flow as a back stack of screens that starts on onboarding and is saved in the
 * build context's state map. Each target resolves to a child node built by the node factory
 * registered for its class. The exception is developer settings, which come from the preferences
 * entry point. Every child gets the same FlowCallback as its only plugin; its calls push a target,
 * push the account provider confirmation after storing the chosen provider, or pop the stack. View
 * draws whichever children the back stack puts on screen.
 */
package io.element.android.features.login.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.BackStackOnScreenResolver;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;
import com.bumble.appyx.core.navigation.operationstrategies.ExecuteImmediately;
import com.bumble.appyx.navmodel.backstack.operation.PopKt;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;

import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource;
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginNode;
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode;
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode;
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode;
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode;
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode;
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode;
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

/**
 * The login flow: it starts on the onboarding screen and shows the login screens that the graph
 * registers, each built through the node factories; they move the flow on through its [Callback].
 */
public final class LoginFlowNode extends ParentNode<LoginFlowNode.NavTarget> {
    /**
     * Each target names the node class whose registered factory builds it; pushing a target adds a
     * screen, and popping returns to the one below.
     */
    public enum NavTarget {
        OnBoarding(OnBoardingNode.class),
        ChooseAccountProvider(ChooseAccountProviderNode.class),
        ConfirmAccountProvider(ConfirmAccountProviderNode.class),
        LoginPassword(LoginPasswordNode.class),
        ClassicFlow(ClassicFlowNode.class),
        BeepsecQrLogin(BeepsecQrLoginNode.class),
        QrCodeLoginFlow(QrCodeLoginFlowNode.class),
        /**
         * No node class: resolve must handle this target before the factory lookup, which needs a
         * class.
         */
        DeveloperSettings(null);

        final Class<? extends Node> nodeClass;

        NavTarget(Class<? extends Node> nodeClass) {
            this.nodeClass = nodeClass;
        }
    }

    /** What the flow's screens call to move it on; each screen gets it as a plugin. */
    public interface Callback extends Plugin {
        void navigateTo(NavTarget target);

        /** The account provider the user chose: the flow keeps it and asks the user to confirm it. */
        void onAccountProviderChosen(String accountProvider);

        /** The screen is left: the flow goes back. */
        void onBack();
    }

    /** The flow's callback among a screen's plugins; null where the screen was built outside the flow. */
    public static Callback callbackOf(Node node) {
        // Returns the first Callback among the plugins; children built by resolve get FlowCallback
        // this way.
        for (Plugin plugin : node.getPlugins()) {
            if (plugin instanceof Callback) {
                return (Callback) plugin;
            }
        }
        return null;
    }

    private final AccountProviderDataSource accountProviderDataSource;
    private final Object oAuthActionFlow;
    private final CoroutineScope coroutineScope;
    private final Object elementClassicConnection;
    private final Object preferencesEntryPoint;
    private final BackStack<NavTarget> backStack;
    /**
     * One instance for the whole flow, handed to every child, so all screens drive the same
     * backStack.
     */
    private final FlowCallback callback = new FlowCallback();

    /** The flow's callback, and what the QR, classic and Beepsec flows tell it: leaving one goes back. */
    private final class FlowCallback implements Callback, QrCodeLoginFlowNode.Callback, ClassicFlowNode.Callback, BeepsecQrLoginNode.Callback {
        @Override
        public void navigateTo(NavTarget target) {
            PushKt.push(backStack, target);
        }

        @Override
        public void onAccountProviderChosen(String accountProvider) {
            // The URL is stored before the push, so it is already set by the time the confirmation
            // screen is resolved.
            accountProviderDataSource.setUrl(accountProvider);
            PushKt.push(backStack, NavTarget.ConfirmAccountProvider);
        }

        @Override
        public void onCancel() {
            // Cancelling any of the QR, classic or Beepsec flows pops the top screen, the same as
            // onBack.
            PopKt.pop(backStack);
        }

        /** Through the classic flow, the user signs in as usual: from the account provider on. */
        @Override
        public void onDone() {
            // The classic flow stays on the stack below, so going back from the provider choice
            // returns to it.
            PushKt.push(backStack, NavTarget.ChooseAccountProvider);
        }

        @Override
        public void onBack() {
            PopKt.pop(backStack);
        }
    }

    public LoginFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object accountProviderDataSource, Object oAuthActionFlow, CoroutineScope coroutineScope, Object elementClassicConnection, Object preferencesEntryPoint) {
        // Starts on OnBoarding. The saved state map and the key LoginFlowNode let the stack be
        // restored after recreation. Back presses pop it, and operations run at once rather than
        // waiting for transitions.
        this(buildContext, plugins, new BackStack<>(NavTarget.OnBoarding, buildContext.getSavedStateMap(), "LoginFlowNode", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE),
                (AccountProviderDataSource) accountProviderDataSource, oAuthActionFlow, coroutineScope, elementClassicConnection, preferencesEntryPoint);
    }

    private LoginFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, BackStack<NavTarget> backStack, AccountProviderDataSource accountProviderDataSource, Object oAuthActionFlow, CoroutineScope coroutineScope, Object elementClassicConnection, Object preferencesEntryPoint) {
        // KEEP keeps children that leave the screen alive on the stack instead of destroying them,
        // so returning to a screen finds its node as it was.
        super(backStack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), (List<Plugin>) plugins);
        this.backStack = backStack;
        this.accountProviderDataSource = accountProviderDataSource;
        this.oAuthActionFlow = oAuthActionFlow;
        this.coroutineScope = coroutineScope;
        this.elementClassicConnection = elementClassicConnection;
        this.preferencesEntryPoint = preferencesEntryPoint;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        if (navTarget == NavTarget.DeveloperSettings) {
            // The developer settings node comes from the preferences entry point, with this node
            // as parent and the flow's callback as plugin.
            return ((DefaultPreferencesEntryPoint) preferencesEntryPoint).createDeveloperSettingsNode(this, buildContext, Collections.singletonList(callback));
        }
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        // Factories are keyed by Kotlin class, so the Java class is turned into one. A target
        // whose class has no registered factory stops the flow with the exception below rather
        // than showing nothing.
        AssistedNodeFactory factory = (AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(navTarget.nodeClass));
        if (factory == null) {
            throw new IllegalStateException("Cannot find NodeFactory for " + navTarget.nodeClass.getName() + ".");
        }
        // The child's only plugin is the flow callback, whatever plugins this node was built with.
        return factory.create(buildContext, Collections.singletonList(callback));
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        composer = composer.startRestartGroup(-1622414658);
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Draws the children that the back stack has on screen, within the given modifier.
            ChildrenKt.Children(this, backStack, modifier, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(0, this, modifier));
        }
    }
}
