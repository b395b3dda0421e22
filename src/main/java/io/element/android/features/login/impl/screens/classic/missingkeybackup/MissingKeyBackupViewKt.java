/*
 * Draws the missing key backup notice: a text that formats the state's app name into a string
 * resource, a continue button, and a back button. The view holds no state. Both buttons only call
 * the lambdas passed in, and the restart scope reruns the view with the same arguments.
 */
package io.element.android.features.login.impl.screens.classic.missingkeybackup;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The MissingKeyBackupView composable in the form that compiled-form callers use. */
public final class MissingKeyBackupViewKt {
    /**
     * Private because the class only holds the static composable and is never instantiated.
     */
    private MissingKeyBackupViewKt() {
    }

    /** The screen shown when the key backup is missing: the notice, continue goes on, back leaves it. */
    public static void MissingKeyBackupView(MissingKeyBackupState state, Function0 onBackClick, Function0 onContinue, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1471079367);
        // The body runs unless the low two bits of changed equal 2; in that case the composer may
        // skip it and keep what it drew before.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                ButtonColumnMoleculeKt.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c2, f2) -> {
                    // The app name from the state is passed as the format argument of the notice
                    // string.
                    TextKt.Text(StringResources_androidKt.stringResource(R.string.classic_missing_key_backup, new Object[] {state.getAppName()}, c2), Modifier.Companion, c2, 0);
                    IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, c2), onContinue, null, true, null, false, false, null, c2, 0, 4);
                    return Unit.INSTANCE;
                }, inner, 0, 0);
                // Back calls onBackClick and continue calls onContinue, so the caller decides
                // where each one leads; in the classic flow, back pops and continue ends the flow.
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The lambda captures the state, both callbacks, the modifier and changed, so a
            // restart redraws with exactly the same inputs.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onContinue, modifier, changed, 18));
        }
    }
}
