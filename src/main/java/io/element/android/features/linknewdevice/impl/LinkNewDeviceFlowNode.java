package io.element.android.features.linknewdevice.impl;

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
import com.bumble.appyx.navmodel.backstack.operation.PushKt;
import com.bumble.appyx.navmodel.backstack.operation.ReplaceKt;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;
import io.element.android.appnav.RootFlowNodeAssistedFactory;
import io.element.android.features.linknewdevice.impl.screens.confirmation.CodeConfirmationNode;
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode;
import io.element.android.features.linknewdevice.impl.screens.error.ErrorNode;
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode;
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode;
import io.element.android.features.linknewdevice.impl.screens.root.LinkNewDeviceRootNode;
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Links a new device to the account: its root screen built from the factory it is given, the
 * others each by the node factory registered for it (the confirmation and error screens, which
 * take only the grant's step, have none); the grant's steps move it on. Its View is called in
 * compiled form, hence Java.
 */
public final class LinkNewDeviceFlowNode extends ParentNode<LinkNewDeviceFlowNode.NavTarget> {
    public enum NavTarget { Root, DesktopNotice, EnterNumber, ShowQrCode, ScanQrCode, CodeConfirmation, Error }

    public final Object sessionCoroutineScope;
    public final Object linkNewMobileHandler;
    public final Object linkNewDesktopHandler;
    public final Object sessionEnterpriseService;
    public final Object nodeFactory;
    public final BackStack<NavTarget> backstack;

    public LinkNewDeviceFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object sessionCoroutineScope, Object linkNewMobileHandler, Object linkNewDesktopHandler, Object sessionEnterpriseService, Object nodeFactory) {
        this(buildContext, plugins, sessionCoroutineScope, linkNewMobileHandler, linkNewDesktopHandler, sessionEnterpriseService, nodeFactory,
                new BackStack<>(NavTarget.Root, buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE));
    }

    private LinkNewDeviceFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object sessionCoroutineScope, Object linkNewMobileHandler, Object linkNewDesktopHandler, Object sessionEnterpriseService, Object nodeFactory, BackStack<NavTarget> backstack) {
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.sessionCoroutineScope = sessionCoroutineScope;
        this.linkNewMobileHandler = linkNewMobileHandler;
        this.linkNewDesktopHandler = linkNewDesktopHandler;
        this.sessionEnterpriseService = sessionEnterpriseService;
        this.nodeFactory = nodeFactory;
        this.backstack = backstack;
    }

    // The grant's step that the screen shown follows, and whether it is a new mobile's.
    private LinkNewDeviceStep step;
    private boolean mobile;

    @Override
    public void onBuilt() {
        super.onBuilt();
        // The grant's steps move the flow on: the check code (to show, or to type), the user's
        // confirmation, then done, which ends the flow; a failure shows the error. A code scanned in
        // an earlier flow, and a step that one reached, are dropped first.
        ((LinkNewDesktopHandler) linkNewDesktopHandler).start();
        ((LinkNewMobileHandler) linkNewMobileHandler).getStep().setValue(null);
        FlowKt.launchIn(FlowKt.onEach(FlowKt.merge(((LinkNewDesktopHandler) linkNewDesktopHandler).getStep(), ((LinkNewMobileHandler) linkNewMobileHandler).getStep()),
                (Function2) (next, continuation) -> {
                    show((LinkNewDeviceStep) next);
                    return Unit.INSTANCE;
                }), LifecycleOwnerKt.getLifecycleScope(this));
    }

    private void show(LinkNewDeviceStep next) {
        if (next == null || next == step) {
            return;
        }
        step = next;
        if (next instanceof LinkNewDeviceStep.CheckCode) {
            ReplaceKt.replace(backstack, NavTarget.EnterNumber);
        } else if (next instanceof LinkNewDeviceStep.Confirmation) {
            ReplaceKt.replace(backstack, NavTarget.CodeConfirmation);
        } else if (next instanceof LinkNewDeviceStep.Failed) {
            ReplaceKt.replace(backstack, NavTarget.Error);
        } else {
            navigateUp();
        }
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        switch (navTarget) {
            case Root:
                // The flow is given its root screen's factory.
                return new RootFlowNodeAssistedFactory.Impl(29, nodeFactory).create(buildContext, Collections.singletonList(callbacks));
            case DesktopNotice:
                return createNode(DesktopNoticeNode.class, buildContext, callbacks);
            case EnterNumber:
                return createNode(EnterNumberNode.class, buildContext, step);
            case ShowQrCode:
                return createNode(ShowQrCodeNode.class, buildContext);
            case ScanQrCode:
                return createNode(ScanQrCodeNode.class, buildContext);
            case CodeConfirmation:
                return new CodeConfirmationNode(buildContext, Collections.singletonList(step));
            default:
                return new ErrorNode(buildContext, Arrays.asList(step, callbacks));
        }
    }

    private Node createNode(Class<? extends Node> nodeClass, BuildContext buildContext, Plugin... plugins) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        AssistedNodeFactory factory = (AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass));
        if (factory == null) {
            throw new IllegalStateException("Cannot find NodeFactory for " + nodeClass.getName() + ".");
        }
        return factory.create(buildContext, Arrays.asList(plugins));
    }

    /**
     * What the flow's screens tell it: a new mobile device scans the code that this device shows
     * (the mobile handler has it made), for a desktop this device scans the desktop's code (the
     * desktop handler takes it); retrying after an error starts that again.
     */
    private final class Callbacks implements LinkNewDeviceRootNode.Callback, DesktopNoticeNode.Callback, ErrorNode.Callback {
        @Override
        public void onNext(boolean mobile) {
            LinkNewDeviceFlowNode.this.mobile = mobile;
            if (mobile) {
                ((LinkNewMobileHandler) linkNewMobileHandler).start((CoroutineScope) sessionCoroutineScope);
                PushKt.push(backstack, NavTarget.ShowQrCode);
            } else {
                PushKt.push(backstack, NavTarget.DesktopNotice);
            }
        }

        @Override
        public void onContinue() {
            ((LinkNewDesktopHandler) linkNewDesktopHandler).start();
            step = null;
            PushKt.push(backstack, NavTarget.ScanQrCode);
        }

        @Override
        public void onRetry() {
            step = null;
            if (mobile) {
                ((LinkNewMobileHandler) linkNewMobileHandler).start((CoroutineScope) sessionCoroutineScope);
                ReplaceKt.replace(backstack, NavTarget.ShowQrCode);
            } else {
                ((LinkNewDesktopHandler) linkNewDesktopHandler).start();
                ReplaceKt.replace(backstack, NavTarget.ScanQrCode);
            }
        }
    }

    private final Callbacks callbacks = new Callbacks();

    /** Draws the flow's screens; it restarts through its branch (3) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1760511373);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 3));
        }
    }
}
