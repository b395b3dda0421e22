/*
 * Shows the biometric unlock question as a title with an allow button and a skip button in a
 * button column. It reads its SetupBiometricState from the presenter on each composition. A press
 * sends the choice, true or false, to the state's event sink and then calls onBiometricSetupDone
 * on the Callback plugin, so the flow moves on whichever button is pressed. The node keeps nothing
 * of its own beyond the presenter it was built with.
 */
package io.element.android.features.lockscreen.impl.setup.biometric;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the biometric unlock's setup: allow or skip, each handed to its presenter; either ends the setup. */
public final class SetupBiometricNode extends Node {
    /**
     * Held untyped and cast when the view composes; its present has to return a
     * SetupBiometricState, or the cast in View fails.
     */
    private final Object presenter;

    public SetupBiometricNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /** What the screen tells its flow. */
    public interface Callback extends Plugin {
        void onBiometricSetupDone();
    }

    /** Draws the screen; it restarts through its branch (19) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-342076431);
        // The body runs unless the low two bits of changed are 2 (the caller reports nothing
        // changed) and the composer may skip. For changed = 2 the last output is kept by
        // skipToGroupEnd; for changed = 1 the body runs again.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            SetupBiometricState state = (SetupBiometricState) ((SignedOutPresenter) presenter).present(c, 0);
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (column, inner, f) -> {
                TextKt.Text(StringResources_androidKt.stringResource(R.string.lock_screen_biometric_title, inner), Modifier.Companion, inner, 0);
                IconKt.Button(StringResources_androidKt.stringResource(R.string.lock_screen_biometric_allow, inner), () -> answer(state, true),
                        null, true, null, false, false, null, inner, 0, 4 | 128);
                IconKt.OutlinedButton(StringResources_androidKt.stringResource(R.string.lock_screen_biometric_skip, inner), () -> answer(state, false),
                        null, true, null, false, false, null, inner, 0, 4 | 128);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 19));
        }
    }

    /**
     * Both buttons use this, so allow and skip differ only in the Boolean. The choice reaches the
     * presenter's sink first, then the flow is told the setup is done, so skipping ends the setup
     * too.
     */
    private Unit answer(SetupBiometricState state, boolean allow) {
        state.getEventSink().invoke(allow);
        NodeFactoriesKt.input(this, Callback.class).onBiometricSetupDone();
        return Unit.INSTANCE;
    }
}
