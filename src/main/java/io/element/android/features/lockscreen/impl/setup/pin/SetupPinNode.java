/*
 * Runs the PIN setup screen: each composition takes a SetupPinState from the presenter and draws a
 * top bar with a back button, a mismatch line and a masked entry inside a button column. Every
 * edit of the entry goes whole to the state's event sink, and the presenter decides the step, the
 * mismatch and the chosen PIN. Once the state carries a chosen PIN, an effect keyed on it hands
 * that PIN once to the Callback plugin's onPinCodeChosen. Back calls navigateUp through the back
 * lambda.
 */
package io.element.android.features.lockscreen.impl.setup.pin;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.TestTagKt;
import io.element.android.appnav.root.RootPresenter;
import io.element.android.features.login.impl.LoginFlowNodeExternalSyntheticLambda2;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.EffectsKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.ComponentsKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/**
 * Node of the PIN setup screen: its presenter's state, a masked entry for the PIN and then the same again (a mismatch says so);
 * the PIN typed twice alike goes to the flow.
 */
public final class SetupPinNode extends Node {
    /**
     * Cast when View composes; its present must return a SetupPinState.
     */
    private final Object presenter;

    public SetupPinNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /** What the screen hands its flow. */
    public interface Callback extends Plugin {
        void onPinCodeChosen(String pinCode);
    }

    // Back leaves the screen: the parent node, or the host, takes it.
    private final Function0 back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    /** Draws the screen; it restarts through its branch (20) of the login flow's merged lambda. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1871635237);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            SetupPinState state = (SetupPinState) ((RootPresenter) presenter).present(c, 0);
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (column, inner, f) -> {
                Function2<Composer, Integer, Unit> navigationIcon = (c2, f2) -> {
                    BackButtonKt.BackButton(back, Modifier.Companion, null, null, true, c2, 0, 30);
                    return Unit.INSTANCE;
                };
                // The title follows the step: choose while the first PIN is typed, confirm once
                // the state says the same PIN is asked for again.
                int title = state.isConfirmationStep() ? R.string.lock_screen_confirm_pin : R.string.lock_screen_choose_pin;
                io.element.android.libraries.designsystem.theme.components.TextKt.TopAppBar(
                        StringResources_androidKt.stringResource(title, inner), null, navigationIcon, null, null, null, inner, 0, 0);
                // The mismatch line is always composed; without a mismatch it shows an empty
                // string.
                TextKt.Text(state.isMismatch() ? StringResources_androidKt.stringResource(R.string.lock_screen_pin_mismatch, inner) : "", Modifier.Companion, inner, 0);
                // The field shows the state's pinEntry, not a local value, so a keystroke appears
                // only once the sink's next state echoes it back. The test tag setup_pin lets UI
                // tests find the field.
                ComponentsKt.OutlinedSecretTextField(state.getPinEntry(), value -> {
                    state.getEventSink().invoke(value);
                    return Unit.INSTANCE;
                }, TestTagKt.testTag(Modifier.Companion, "setup_pin"), inner, 0, 0);
                return Unit.INSTANCE;
            }, c, 0, 0);
            // Group key 0 or 1 tells the composer whether the effect below is present, so the
            // effect is added or dropped as a whole when chosenPin turns from null to a PIN or
            // back.
            c.startReplaceGroup(state.getChosenPin() == null ? 0 : 1);
            if (state.getChosenPin() != null) {
                // Keyed on the PIN: recompositions with the same chosen PIN do not call the flow
                // again, while a different PIN restarts the effect and calls the flow with the new
                // one.
                EffectsKt.LaunchedEffect(state.getChosenPin(), (scope, continuation) -> {
                    NodeFactoriesKt.input(this, Callback.class).onPinCodeChosen(state.getChosenPin());
                    return Unit.INSTANCE;
                }, c, 0);
            }
            c.endReplaceGroup();
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new LoginFlowNodeExternalSyntheticLambda2(this, modifier, changed, 20));
        }
    }
}
