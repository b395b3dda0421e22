/*
 * Draws the signed-out screen as a column holding a text that names the signed-out session and a
 * button that calls the state's signInAgain. The screen shows only what SignedOutState holds and
 * forwards its one action.
 */
package io.element.android.features.signedout.impl;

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
import kotlin.jvm.functions.Function3;

/** The signed-out screen's composables in the form that compiled-form callers use. */
public final class SignedOutViewKt {
    private SignedOutViewKt() {
    }

    /** Says that the session was signed out, with the action that signs in again. */
    public static void SignedOutView(SignedOutState state, Modifier modifier, Composer composer, int changed) {
        // The group key marks this call's slot in the composition, and endRestartGroup below
        // closes it on both paths.
        Composer c = composer.startRestartGroup(-1187614250);
        // The body runs only when the changed flags or the composer call for it; otherwise
        // skipToGroupEnd keeps what was composed before.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                // The session id fills the string's format argument, so the text names which
                // session ended.
                TextKt.Text(StringResources_androidKt.stringResource(R.string.signed_out_text, new Object[] {state.getSessionId()}, inner), Modifier.Companion, inner, 0);
                IconKt.Button(StringResources_androidKt.stringResource(R.string.signed_out_sign_in_again, inner), () -> {
                    // The click only forwards to the state; forgetting the session happens in the
                    // lambda the presenter built.
                    state.getSignInAgain().invoke();
                    return Unit.INSTANCE;
                }, null, true, null, false, false, null, inner, 0, 4);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // ORing in 1 forces this rerun, so it is not skipped as unchanged when the scope
                // is invalidated.
                SignedOutView(state, modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
