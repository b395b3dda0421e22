package io.element.android.features.lockscreen.impl;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.composable.PermanentChildKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.navigation.model.permanent.PermanentNavModel;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.Collections;
import java.util.List;

/**
 * Node of the lock screen flow: while the app's lock screen service says the app is locked, it
 * shows the PIN unlock (PinUnlockNode, by the node factory registered for it) over all else, takes
 * the system back and hides what it covers from the semantics tree; the right PIN unlocks the app.
 * Its View is called in compiled form, hence Java.
 */
public final class LockScreenFlowNode extends ParentNode<LockScreenFlowNode.NavTarget> {
    public enum NavTarget { Unlock }

    /** The lock that the flow follows: the app graph's lock screen service. */
    public static final class Inputs implements Plugin {
        public final DefaultLockScreenService lockScreenService;

        public Inputs(DefaultLockScreenService lockScreenService) {
            this.lockScreenService = lockScreenService;
        }
    }

    private final PermanentNavModel<NavTarget> navModel;

    public LockScreenFlowNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        this(buildContext, plugins, new PermanentNavModel<>(Collections.singleton(NavTarget.Unlock), buildContext.getSavedStateMap(), "LockScreenFlowNode"));
    }

    private LockScreenFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, PermanentNavModel<NavTarget> navModel) {
        super(navModel, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.navModel = navModel;
    }

    private DefaultLockScreenService lockScreenService() {
        return NodeFactoriesKt.input(this, Inputs.class).lockScreenService;
    }

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        PinUnlockNode.Callback callback = () -> lockScreenService().unlock();
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(PinUnlockNode.class))).create(buildContext, Collections.singletonList(callback));
    }

    /** What the lock covers: while locked, cleared from the semantics tree, so that none of its texts or actions reach accessibility. */
    public Modifier covered(Composer c) {
        State locked = SnapshotStateKt.collectAsState(lockScreenService().isLocked(), lockScreenService().isLocked().getValue(), c, 0, 2);
        return (Boolean) locked.getValue() ? SemanticsModifierKt.clearAndSetSemantics(Modifier.Companion, semantics -> Unit.INSTANCE) : Modifier.Companion;
    }

    /** Draws the screen; it restarts through its branch (14) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1442097461);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            State locked = SnapshotStateKt.collectAsState(lockScreenService().isLocked(), lockScreenService().isLocked().getValue(), c, 0, 2);
            c.startReplaceGroup(-1209571243);
            if ((Boolean) locked.getValue()) {
                // While locked, the system back stops here: it reaches none of the screens under the lock.
                BackHandlerKt.BackHandler(true, () -> Unit.INSTANCE, c, 0, 0);
                PermanentChildKt.PermanentChild(this, navModel, NavTarget.Unlock, (renderer, inner, innerChanged) -> {
                    renderer.invoke(LockScreenOverlayKt.lockScreenOverlay(modifier, inner), inner, 0);
                    return Unit.INSTANCE;
                }, c, 0);
            }
            c.endReplaceGroup();
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 14));
        }
    }
}
