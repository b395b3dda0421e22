/*
 * Draws the PIN unlock screen from a PinUnlockState alone: a header, a masked entry and, when the
 * state offers it, a biometric button, all in a button column. Edits and presses go straight back
 * to the state's eventSink and onBiometricUnlock, so the screen holds nothing of its own and
 * changes only as new states arrive. The header shows the attempts left only while the state marks
 * the last PIN as wrong.
 */
package io.element.android.features.lockscreen.impl.unlock;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.ComponentsKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The PIN unlock screen's composables in the form that compiled-form callers use. */
public final class PinUnlockViewKt {
    /**
     * Private so no instance is made; the functions are static.
     */
    private PinUnlockViewKt() {
    }

    /**
     * The screen: the header above the PIN entry, whose digits go to the state's sink, and where the
     * state offers it, an outlined button (test tag biometric_unlock) that shows the biometric prompt.
     */
    public static void PinUnlockView(PinUnlockState state, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1929716102);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c2, f2) -> {
                // showWrongPinTitle decides the attempts line. After a wrong PIN that leaves 2
                // attempts, the header shows that count; before any entry, or after the right PIN,
                // it shows none.
                PinUnlockHeader(state, state.getShowWrongPinTitle(), Modifier.Companion, c2, 0);
                ComponentsKt.OutlinedSecretTextField(state.getPinEntry(), value -> {
                    state.getEventSink().invoke(value);
                    return Unit.INSTANCE;
                }, Modifier.Companion, c2, 0, 0);
                // The replace group wraps the optional button so the slots after it line up
                // whether or not the button is there.
                c2.startReplaceGroup(-1929716100);
                if (state.getShowBiometricUnlock()) {
                    IconKt.OutlinedButton(StringResources_androidKt.stringResource(R.string.pin_unlock_biometric, c2), () -> {
                        state.getOnBiometricUnlock().invoke();
                        return Unit.INSTANCE;
                    }, TestTagKt.testTag(Modifier.Companion, "biometric_unlock"), true, null, false, false, null, c2, 0, 0);
                }
                c2.endReplaceGroup();
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Recomposing this scope calls the whole function again with the same state and
                // modifier; changed | 1 sets the force bit so the body runs rather than skips.
                PinUnlockView(state, modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /** The header above the PIN entry: its title and, while showAttempts, the number of attempts left. */
    public static void PinUnlockHeader(PinUnlockState state, boolean showAttempts, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1929716101);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            TextKt.Text(StringResources_androidKt.stringResource(R.string.pin_unlock_title, c), modifier, c, 0);
            // The count fills the string's format argument; with showAttempts false the line stays
            // but is empty.
            TextKt.Text(showAttempts ? StringResources_androidKt.stringResource(R.string.pin_unlock_attempts_left, new Object[] {state.getRemainingAttempts()}, c) : "", Modifier.Companion, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(state, showAttempts, modifier, 3));
        }
    }
}
