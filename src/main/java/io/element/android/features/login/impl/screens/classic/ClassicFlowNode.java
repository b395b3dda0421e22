/*
 * Runs a back stack of three screens for signing in with the classic app's account, starting at
 * Root. Each child is built by a factory looked up in the node-factory bindings, and every child
 * gets the same ChildCallbacks plugin. ChildCallbacks either pushes or pops the back stack, or
 * reports to this node's own Callback plugins. The back stack is shared by View, which renders the
 * active child, and by ChildCallbacks. After login, the classic session picks the route: with a
 * key backup the flow ends, otherwise the missing key backup screen is pushed first.
 */
package io.element.android.features.login.impl.screens.classic;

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
import com.bumble.appyx.navmodel.backstack.operation.PopKt;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;

import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode;
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode;
import io.element.android.features.login.impl.screens.classic.root.RootNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;

import io.element.android.features.login.impl.classic.DefaultElementClassicConnection;
import io.element.android.libraries.architecture.merged.AndroidSvg;
import io.element.android.stubs.classic.ElementClassicSession;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * The login with the classic app's account: its root, the login with the classic account, and the
 * missing key backup notice where the classic connection says the classic app has no key backup. It
 * tells its parent through its {@link Callback} plugin.
 */
public final class ClassicFlowNode extends ParentNode<ClassicFlowNode.NavTarget> {
    public enum NavTarget { Root, LoginWithClassic, MissingKeyBackup }

    /** What the flow tells its parent: the user left it, or went through it. */
    public interface Callback extends Plugin {
        void onCancel();

        void onDone();
    }

    private final Object androidSvg;
    /**
     * Kept in a field so that ChildCallbacks and View work on the same back stack the parent class
     * navigates.
     */
    private final BackStack<NavTarget> backstack;
    /**
     * One instance serves every child, so all three screens report into the same back stack and
     * the same parent callbacks.
     */
    private final ChildCallbacks childCallbacks = new ChildCallbacks();

    public ClassicFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object androidSvg) {
        // The stack starts at Root and restores from the saved state map under the key "NavModel".
        // System back pops, and each operation is applied at once.
        this(buildContext, plugins, androidSvg, new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel",
                new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    private ClassicFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object androidSvg, BackStack<NavTarget> backstack) {
        // KeepMode.KEEP keeps children that leave the screen alive instead of discarding them.
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.androidSvg = androidSvg;
        this.backstack = backstack;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        switch (navTarget) {
            case Root:
                return createNode(RootNode.class, buildContext);
            case LoginWithClassic:
                return createNode(LoginWithClassicNode.class, buildContext);
            // Every target other than Root and LoginWithClassic lands here; with three enum
            // values, that is only MissingKeyBackup.
            default:
                return createNode(MissingKeyBackupNode.class, buildContext);
        }
    }

    private Node createNode(Class<? extends Node> nodeClass, BuildContext buildContext) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        // The map is keyed by the node's Kotlin class, so a child class with no registered factory
        // yields null and the check below throws.
        AssistedNodeFactory factory = (AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass));
        if (factory == null) {
            throw new IllegalStateException("Cannot find NodeFactory for " + nodeClass.getName() + ".");
        }
        // Each child receives a single plugin, childCallbacks, and finds its own Callback among
        // its plugins through it.
        return factory.create(buildContext, Collections.singletonList(childCallbacks));
    }

    /**
     * Calls onDone when done is true and onCancel otherwise, on every plugin that is a Callback;
     * with no such plugin, nobody is told.
     */
    private void tell(boolean done) {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                if (done) {
                    ((Callback) plugin).onDone();
                } else {
                    ((Callback) plugin).onCancel();
                }
            }
        }
    }

    /** What the flow's screens tell it. */
    private final class ChildCallbacks implements RootNode.Callback, LoginWithClassicNode.Callback, MissingKeyBackupNode.Callback {
        @Override
        public void onCancelClicked() {
            tell(false);
        }

        @Override
        public void onLoginWithClassic() {
            // The push keeps Root below, so back from the login screen pops back to it.
            PushKt.push(backstack, NavTarget.LoginWithClassic);
        }

        @Override
        public void onBack() {
            // Serves back from both LoginWithClassic and MissingKeyBackup, each returning to the
            // screen beneath it.
            PopKt.pop(backstack);
        }

        /** Once the server is the classic account's, the notice comes where the classic app has not backed up its keys. */
        @Override
        public void onLoggedIn() {
            // The held object must be an AndroidSvg whose svg is the classic connection, or these
            // casts throw ClassCastException.
            ElementClassicSession session = ((DefaultElementClassicConnection) ((AndroidSvg) androidSvg).svg).session();
            // A missing session is treated like a missing key backup: both push the notice instead
            // of ending the flow.
            if (session != null && session.getHasKeyBackup()) {
                tell(true);
            } else {
                PushKt.push(backstack, NavTarget.MissingKeyBackup);
            }
        }

        @Override
        public void onContinue() {
            tell(true);
        }
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1550213960);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Renders the back stack's active child inside this node's modifier.
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(27, this, modifier));
        }
    }
}
