package io.element.android.features.invite.api.acceptdecline;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The AcceptDeclineInviteView composable in the form that compiled-form callers use. */
public final class AcceptDeclineInviteViewKt {
    private AcceptDeclineInviteViewKt() {
    }

    /** The accept and decline dialogs of an invite, in the space given by the modifier. */
    public static void AcceptDeclineInviteView(AcceptDeclineInviteState state, Function1 onAcceptInviteSuccess, Function1 onDeclineInviteSuccess, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(117796331);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onAcceptInviteSuccess, onDeclineInviteSuccess, modifier, changed, 10));
        }
    }
}
