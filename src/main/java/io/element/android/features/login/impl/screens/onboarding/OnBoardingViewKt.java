/*
 * Builds the onboarding screen from two composables. OnBoardingView prepares a header lambda
 * showing the app's name and a content lambda with one outlined button per action. It passes both
 * to AddOtherAccountScaffold, which places a back button, the header and the content in a column
 * in that order. Each action button hands a fixed navigation target to the login flow's callback,
 * and the developer-settings button is added only when the state allows it.
 */
package io.element.android.features.login.impl.screens.onboarding;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.features.login.impl.LoginFlowNode;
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

/** The onboarding screen's composables in the form that compiled-form callers use. */
public final class OnBoardingViewKt {
    private OnBoardingViewKt() {
    }

    /** The scaffold of the screens that add another account: back, its header, then its content. */
    public static void AddOtherAccountScaffold(ComposableLambdaImpl content, ComposableLambdaImpl header, Function0 onBackClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1837868684);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The order inside the column is fixed (back first, then header, then content);
            // callers supply only the last two.
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, inner, innerChanged) -> {
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                header.invoke(inner, 0);
                content.invoke(inner, 0);
                return Unit.INSTANCE;
            }, c, 0, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(content, header, onBackClick, (Object) modifier, changed, 19));
        }
    }

    /**
     * The first screen of the login flow: the app's name over the actions that lead on (sign in,
     * sign in with a QR code, with the classic app, with a Beepsec QR code), and the developer
     * settings where the state offers them.
     */
    public static void OnBoardingView(OnBoardingState state, LoginFlowNode.Callback callback, Function0 onBackClick, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1164707125);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Each ComposableLambdaImpl gets its own key, distinct from the group key and from the
            // other lambda, so Compose can track and restart the header and the content
            // separately.
            ComposableLambdaImpl header = new ComposableLambdaImpl(-1164707126, true, (Function2<Composer, Integer, Unit>) (inner, f) -> {
                TextKt.Text(state.getApplicationName(), Modifier.Companion, inner, 0);
                return Unit.INSTANCE;
            });
            ComposableLambdaImpl content = new ComposableLambdaImpl(-1164707127, true, (Function2<Composer, Integer, Unit>) (inner, f) -> {
                // There are four fixed targets plus one optional one. A state with
                // canOpenDeveloperSettings true, as the presenter gives for a debuggable build,
                // yields five buttons; otherwise there are four.
                action(R.string.login_sign_in, callback, LoginFlowNode.NavTarget.ChooseAccountProvider, inner);
                action(R.string.login_sign_in_with_qr_code, callback, LoginFlowNode.NavTarget.QrCodeLoginFlow, inner);
                action(R.string.login_sign_in_with_classic, callback, LoginFlowNode.NavTarget.ClassicFlow, inner);
                action(R.string.login_sign_in_with_beepsec, callback, LoginFlowNode.NavTarget.BeepsecQrLogin, inner);
                // The presenter sets this flag from the build's debuggable flag.
                if (state.getCanOpenDeveloperSettings()) {
                    action(R.string.login_developer_settings, callback, LoginFlowNode.NavTarget.DeveloperSettings, inner);
                }
                return Unit.INSTANCE;
            });
            AddOtherAccountScaffold(content, header, onBackClick, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                OnBoardingView(state, callback, onBackClick, modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    private static void action(int label, LoginFlowNode.Callback callback, LoginFlowNode.NavTarget target, Composer composer) {
        // The label is resolved through the current composer, and tapping only hands the target to
        // the callback; the screen itself does not navigate.
        IconKt.OutlinedButton(StringResources_androidKt.stringResource(label, composer), () -> {
            callback.navigateTo(target);
            return Unit.INSTANCE;
        }, null, true, null, false, false, null, composer, 0, 4);
    }
}
