package io.element.android.features.login.impl.qrcode;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;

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
import com.bumble.appyx.navmodel.backstack.operation.PopKt;
import com.bumble.appyx.navmodel.backstack.operation.PushKt;
import com.bumble.appyx.navmodel.backstack.operation.ReplaceKt;

import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.login.impl.di.QrCodeLoginGraph;
import io.element.android.features.login.impl.screens.qrcode.confirmation.QrCodeConfirmationNode;
import io.element.android.features.login.impl.screens.qrcode.error.QrCodeErrorNode;
import io.element.android.features.login.impl.screens.qrcode.intro.QrCodeIntroNode;
import io.element.android.features.login.impl.screens.qrcode.scan.QrCodeScanNode;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import io.element.android.x.di.AppGraph;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The QR code login flow: intro, scan, then the confirmation or the error. Its nodes come from the
 * child graph that the app graph creates for one QR code login; the scanned code's outcome comes
 * from that graph's login manager. It tells its parent through its {@link Callback} plugin when
 * the user cancels.
 */
public final class QrCodeLoginFlowNode extends ParentNode<QrCodeLoginFlowNode.NavTarget> implements NodeFactoriesBindings {
    public enum NavTarget { Initial, QrScanner, QrCodeConfirmation, Error }

    /** What the flow tells its parent. */
    public interface Callback extends Plugin {
        void onCancel();
    }

    private final Object appGraph;
    private final CoroutineDispatchers coroutineDispatchers;
    private final BackStack<NavTarget> backstack;
    private final QrCodeLoginGraph qrCodeLoginGraph;
    private final ChildCallbacks childCallbacks = new ChildCallbacks();
    private Object shownStep;

    public QrCodeLoginFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object appGraph, CoroutineDispatchers coroutineDispatchers) {
        this(buildContext, plugins, appGraph, coroutineDispatchers, new BackStack<>(NavTarget.Initial, buildContext.getSavedStateMap(), "NavModel",
                new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    private QrCodeLoginFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object appGraph, CoroutineDispatchers coroutineDispatchers, BackStack<NavTarget> backstack) {
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.appGraph = appGraph;
        this.coroutineDispatchers = coroutineDispatchers;
        this.backstack = backstack;
        this.qrCodeLoginGraph = ((AppGraph.Impl) appGraph).create();
    }

    /** The child graph's node factories, for this flow's nodes. */
    @Override
    public Map<KClass<?>, Object> nodeFactories() {
        return ((NodeFactoriesBindings) qrCodeLoginGraph).nodeFactories();
    }

    @Override
    public void onBuilt() {
        super.onBuilt();
        // The scan screen hands the scanned code to the graph's login manager: the login's first
        // step shows the confirmation (which follows the next ones), a failure the error.
        FlowKt.launchIn(FlowKt.onEach(qrCodeLoginGraph.qrCodeLoginManager().getCurrentLoginStep(), (Function2) (step, continuation) -> {
            if (step instanceof AsyncAction.Success && !(shownStep instanceof AsyncAction.Success)) {
                ReplaceKt.replace(backstack, NavTarget.QrCodeConfirmation);
            } else if (step instanceof AsyncAction.Failure) {
                ReplaceKt.replace(backstack, NavTarget.Error);
            }
            shownStep = step;
            return Unit.INSTANCE;
        }), LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        switch (navTarget) {
            case Initial:
                return createNode(QrCodeIntroNode.class, buildContext);
            case QrScanner:
                return createNode(QrCodeScanNode.class, buildContext);
            case QrCodeConfirmation:
                return createNode(QrCodeConfirmationNode.class, buildContext);
            default:
                return createNode(QrCodeErrorNode.class, buildContext);
        }
    }

    private Node createNode(Class<? extends Node> nodeClass, BuildContext buildContext) {
        AssistedNodeFactory factory = (AssistedNodeFactory) nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass));
        if (factory == null) {
            throw new IllegalStateException("Cannot find NodeFactory for " + nodeClass.getName() + ".");
        }
        return factory.create(buildContext, Collections.singletonList(childCallbacks));
    }

    private void cancel() {
        for (Plugin plugin : getPlugins()) {
            if (plugin instanceof Callback) {
                ((Callback) plugin).onCancel();
            }
        }
    }

    /** What the flow's screens tell it. */
    private final class ChildCallbacks implements QrCodeIntroNode.Callback, QrCodeScanNode.Callback, QrCodeConfirmationNode.Callback, QrCodeErrorNode.Callback {
        @Override
        public void onCancelClicked() {
            cancel();
        }

        @Override
        public void onContinue() {
            PushKt.push(backstack, NavTarget.QrScanner);
        }

        @Override
        public void onBackToIntro() {
            PopKt.pop(backstack);
        }

        @Override
        public StateFlow<?> loginStep() {
            return qrCodeLoginGraph.qrCodeLoginManager().getCurrentLoginStep();
        }

        @Override
        public void onRetry() {
            qrCodeLoginGraph.qrCodeLoginManager().reset();
            NewRootKt.newRoot(backstack, NavTarget.Initial);
        }
    }

    /** Reachable from compiled-form callers, which pass the composer and flags themselves. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1016537286);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(25, this, modifier));
        }
    }
}
