/*
 * Draws the logout screen as a compiled Compose function: inside a button column it shows a back
 * button bound to onBackClick, the account card from the state, and a sign-out button. The
 * button's click calls the state's logout, and its flag follows the state's loggingOut.
 */
package io.element.android.features.logout.impl;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import androidx.compose.foundation.layout.ColumnScope;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.matrix.ui.components.accountinfo.AccountInfoCardKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The LogoutView composable in the form that compiled-form callers use. */
public final class LogoutViewKt {
    /**
     * Private, so the class is only a holder for the static composable.
     */
    private LogoutViewKt() {
    }

    /** The logout screen: back leaves it; its button signs the session out. */
    public static void LogoutView(LogoutState state, Function0 onBackClick, Function0 onSuccessLogout, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1247462619);
        // Compose skips the body when the change bits show nothing changed and no forced run is
        // requested, and jumps to the group's end instead.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                AccountInfoCardKt.AccountInfoCard(state.getAccountInfo(), Modifier.Companion, inner, 0);
                // The click only calls the state's logout. loggingOut is passed negated, so this
                // flag is true until logout has begun.
                IconKt.Button(StringResources_androidKt.stringResource(R.string.preferences_sign_out, inner), () -> {
                    state.getLogout().invoke();
                    return Unit.INSTANCE;
                }, null, !state.getLoggingOut(), null, false, true, null, inner, 0, 4);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        // The scope is null when nothing in the body can trigger a recomposition, so no restart
        // lambda is registered then.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onSuccessLogout, modifier, changed, 22));
        }
    }
}
