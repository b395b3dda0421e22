/*
 * Draws the settings from the given state and keeps no state of its own. Every tap leaves either
 * through a given function (back, change PIN) or as a LockScreenSettingsEvent into the state's
 * sink. The confirmation appears only once a later state sets showRemovePinConfirmation. The class
 * holds only static functions, and label builds the headline lambdas that the list rows take.
 */
package io.element.android.features.lockscreen.impl.settings;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The LockScreenSettingsView composable in the form that compiled-form callers use. */
public final class LockScreenSettingsViewKt {
    /**
     * A private constructor means no instances: the class is only a holder for static functions.
     */
    private LockScreenSettingsViewKt() {
    }

    /**
     * The lock screen settings: back leaves them; change PIN hands on to onChangePin; remove PIN asks first, under the rows, and the
     * answer goes to the state's sink.
     */
    public static void LockScreenSettingsView(LockScreenSettingsState state, Function0 onBackClick, Function0 onChangePin, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1802726232);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The column's content receives its own composer, inner, and every call inside the
            // column uses it rather than c.
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (column, inner, f) -> {
                Function2<Composer, Integer, Unit> back = (c2, f2) -> {
                    BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, c2, 0, 30);
                    return Unit.INSTANCE;
                };
                // The title is resolved from the preferences_lock_screen string, and the back
                // button is passed to the bar as a composable lambda.
                io.element.android.libraries.designsystem.theme.components.TextKt.TopAppBar(
                        StringResources_androidKt.stringResource(R.string.preferences_lock_screen, inner), null, back, null, null, null, inner, 0, 0);
                // Change PIN hands the tap straight to onChangePin; no event goes through the
                // state.
                IconKt.ListItem(null, null, null, null, null, false, false, onChangePin, label(R.string.lock_screen_change_pin), inner, 0, 127);
                // Remove PIN only sends RemovePin. Nothing is removed here; whether the
                // confirmation shows is up to the state that comes back.
                IconKt.ListItem(null, null, null, null, null, false, false, () -> {
                    state.getEventSink().invoke(LockScreenSettingsEvent.RemovePin);
                    return Unit.INSTANCE;
                }, label(R.string.lock_screen_remove_pin), inner, 0, 127);
                // The group key differs between the two branches, so Compose treats the shown and
                // the hidden confirmation as separate groups.
                inner.startReplaceGroup(state.getShowRemovePinConfirmation() ? 1 : 0);
                if (state.getShowRemovePinConfirmation()) {
                    TextKt.Text(StringResources_androidKt.stringResource(R.string.lock_screen_remove_pin_confirmation, inner), Modifier.Companion, inner, 0);
                    // Confirm sends ConfirmRemovePin. The node's sink forwards it and then also
                    // leaves the settings.
                    IconKt.Button(StringResources_androidKt.stringResource(R.string.lock_screen_remove, inner), () -> {
                        state.getEventSink().invoke(LockScreenSettingsEvent.ConfirmRemovePin);
                        return Unit.INSTANCE;
                    }, null, true, null, false, true, null, inner, 0, 4 | 128);
                    // Cancel sends CancelRemovePin; hiding the prompt is left to the next state.
                    IconKt.OutlinedButton(StringResources_androidKt.stringResource(R.string.action_cancel, inner), () -> {
                        state.getEventSink().invoke(LockScreenSettingsEvent.CancelRemovePin);
                        return Unit.INSTANCE;
                    }, null, true, null, false, false, null, inner, 0, 4 | 128);
                }
                // This must pair with startReplaceGroup on both branches, including the one where
                // nothing is drawn.
                inner.endReplaceGroup();
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // On restart, the lambda calls this function again with the same state, functions,
            // modifier and flags.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onChangePin, modifier, changed, 16));
        }
    }

    /** A list item's headline: the string [text]. */
    private static Function2<Composer, Integer, Unit> label(int text) {
        // The lambda captures only the resource id, and the string is resolved with the composer
        // at each composition, not when label is called.
        return (c, f) -> {
            TextKt.Text(StringResources_androidKt.stringResource(text, c), Modifier.Companion, c, 0);
            return Unit.INSTANCE;
        };
    }
}
