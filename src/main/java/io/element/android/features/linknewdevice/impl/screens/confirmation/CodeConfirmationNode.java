package io.element.android.features.linknewdevice.impl.screens.confirmation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.LifecycleOwnerKt;
import io.element.android.features.linknewdevice.impl.LinkNewDeviceStep;
import io.element.android.features.linknewdevice.impl.screens.LinkNewDeviceViewsKt;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/**
 * The link-new-device confirmation: the new device waits for the user to confirm its login (the
 * grant's step); continue sends the confirmation. Its View is called in compiled form, hence Java.
 */
public final class CodeConfirmationNode extends Node {
    private LinkNewDeviceStep.Confirmation step;
    // Why the confirmation could not be sent, once it was refused.
    private final MutableState<String> error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    public CodeConfirmationNode(BuildContext buildContext, List<? extends Plugin> plugins) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        step = NodeFactoriesKt.input(this, LinkNewDeviceStep.Confirmation.class);
    }

    // Continue tells the new device that the user confirmed its login.
    private final Function0 confirm = () -> {
        step.confirm(LifecycleOwnerKt.getLifecycleScope(this), message -> {
            error.setValue(message);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    };

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (4) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-489152045);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The confirmation under the back button.
            String refused = error.getValue();
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                LinkNewDeviceViewsKt.CodeConfirmationView(step, refused, confirm, Modifier.Companion, inner);
                BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 4));
        }
    }
}
