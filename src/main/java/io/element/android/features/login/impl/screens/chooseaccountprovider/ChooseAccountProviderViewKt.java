/*
 * Lays out the server entry screen as a button column: a label, an outlined text field bound to
 * the given text, and a continue button. The screen keeps no state of its own. The text comes in
 * as accountProvider, edits go out through onChange, and the button press goes out through
 * onContinue. The caller therefore owns the value and must feed each change back in for the field
 * to update.
 */
package io.element.android.features.login.impl.screens.chooseaccountprovider;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The account provider choice in the form that compiled-form callers use. */
public final class ChooseAccountProviderViewKt {
    /**
     * Private because the class only holds the static composable and is never instantiated.
     */
    private ChooseAccountProviderViewKt() {
    }

    /** The server of the user's account, and a button that goes on with it. */
    public static void ChooseAccountProviderView(String accountProvider, Function1<String, Unit> onChange, Function0<Unit> onContinue, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1907331770);
        // The body runs unless the low two bits of changed equal 2; in that case the composer may
        // skip the body and keep what it drew before.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                TextKt.Text(StringResources_androidKt.stringResource(R.string.login_account_provider_server, inner), Modifier.Companion, inner, 0);
                // The field shows accountProvider exactly as given, and typing only calls
                // onChange, so the text changes on screen only once the caller passes the new
                // value back.
                io.element.android.libraries.designsystem.theme.components.TextKt.OutlinedTextField(accountProvider, onChange, Modifier.Companion, inner, 0);
                IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, inner), onContinue, null, true, null, false, false, null, inner, 0, 4);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Reruns the same call with the captured arguments; or-ing 1 into changed makes
                // the low bits 1 or 3, never 2, so the rerun draws rather than skips (changed 2
                // becomes 3).
                ChooseAccountProviderView(accountProvider, onChange, onContinue, modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
