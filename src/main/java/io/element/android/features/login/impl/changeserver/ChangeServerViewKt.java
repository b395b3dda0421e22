package io.element.android.features.login.impl.changeserver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import io.element.android.libraries.designsystem.bridge.EffectsKt;
import io.element.android.libraries.designsystem.bridge.ProgressIndicatorKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The ChangeServerView composable in the form that compiled-form callers use. */
public final class ChangeServerViewKt {
    private ChangeServerViewKt() {
    }

    /**
     * A server change, in the space given by the modifier: a progress indicator while it runs, the
     * error when it fails; once done, onSuccess is called.
     */
    public static void ChangeServerView(ChangeServerState state, Function0 onLearnMoreClick, Function0 onSuccess, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(569387229);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            AsyncAction<String> action = state.getChangeServerAction();
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                inner.startReplaceGroup(action.getClass().getName().hashCode());
                if (action instanceof AsyncAction.Loading) {
                    ProgressIndicatorKt.CircularProgressIndicator(Modifier.Companion, inner, 0);
                } else if (action instanceof AsyncAction.Failure) {
                    TextKt.Text(String.valueOf(((AsyncAction.Failure) action).getError().getMessage()), Modifier.Companion, inner, 0);
                } else if (action instanceof AsyncAction.Success) {
                    EffectsKt.LaunchedEffect(action, (scope, continuation) -> onSuccess.invoke(), inner, 0);
                }
                inner.endReplaceGroup();
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onLearnMoreClick, onSuccess, modifier, changed, 17));
        }
    }
}
