/*
 * Draws the login password screen from a LoginPasswordState. LoginPasswordView lays out LoginForm
 * and, under it, a line for the state's error; LoginForm draws the two fields and the submit
 * button. No composable here keeps state: every edit and the submit go out as events through the
 * state's sink, and the presenter's next state redraws the fields.
 */
package io.element.android.features.login.impl.screens.loginpassword;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.call.ui.AudioDevicePickerLambda3;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeComposable;
import io.element.android.libraries.designsystem.theme.components.ComponentsKt;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The login-password screen's composables in the form that compiled-form callers use. */
public final class LoginPasswordViewKt {
    private LoginPasswordViewKt() {
    }

    /** The login form, then the error of the last sign-in, if any. */
    public static void LoginPasswordView(LoginPasswordState state, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1054617716);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeComposable.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                // Submit only sends LoginPasswordEvents.Submit. The presenter answers it with
                // EmptyEntry when the login is blank or the password is empty, and sends nothing
                // to the server in that case.
                LoginForm(state, state.isLoading(), () -> {
                    state.getEventSink().invoke(LoginPasswordEvents.Submit.INSTANCE);
                    return Unit.INSTANCE;
                }, inner, 0);
                LoginPasswordError error = state.getError();
                // Refused is checked first and shows the server's own message. Any other non-null
                // error can only be EmptyEntry, which shows a fixed resource string. A null error
                // draws no line.
                if (error instanceof LoginPasswordError.Refused) {
                    TextKt.Text(((LoginPasswordError.Refused) error).getMessage(), Modifier.Companion, inner, 0);
                } else if (error != null) {
                    TextKt.Text(StringResources_androidKt.stringResource(R.string.login_error_empty_entry, inner), Modifier.Companion, inner, 0);
                }
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                LoginPasswordView(state, modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /** The login and password fields, whose edits go to the state's sink, and a submit button, disabled while loading. */
    public static void LoginForm(LoginPasswordState state, boolean isLoading, Function0<Unit> onSubmit, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1212297375);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ButtonColumnMoleculeComposable.ButtonColumnMolecule(Modifier.Companion, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                // The field shows state.getLogin(), not local text, so each keystroke must
                // round-trip through SetLogin and a new state before it appears.
                ComponentsKt.OutlinedTextField(state.getLogin(), value -> {
                    state.getEventSink().invoke(new LoginPasswordEvents.SetLogin(value));
                    return Unit.INSTANCE;
                }, Modifier.Companion, inner, 0, 0);
                // The password works the same way through SetPassword and is stored as typed. Only
                // the login is trimmed, at submit time.
                ComponentsKt.OutlinedSecretTextField(state.getPassword(), value -> {
                    state.getEventSink().invoke(new LoginPasswordEvents.SetPassword(value));
                    return Unit.INSTANCE;
                }, Modifier.Companion, inner, 0, 0);
                // While isLoading is true the button is disabled, which blocks a second submit
                // until the presenter clears the flag in its finally block.
                IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, inner), onSubmit, null, !isLoading, null, isLoading, false, null, inner, 0, 4);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new AudioDevicePickerLambda3(state, isLoading, onSubmit, 4));
        }
    }
}
