package io.element.android.features.login.impl.changeserver;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The ChangeServerView composable in the form that compiled-form callers use. */
public final class ChangeServerViewKt {
    private ChangeServerViewKt() {
    }

    /** A server change, in the space given by the modifier. */
    public static void ChangeServerView(ChangeServerState state, Function0 onLearnMoreClick, Function0 onSuccess, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(569387229);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onLearnMoreClick, onSuccess, modifier, changed, 17));
        }
    }
}
