/*
 * Draws the link-new-device error screen as one Compose restart group: a box whose body is the
 * shared error content (which error it was, and retry), with a back button over it. When the
 * caller marks nothing changed, the body is skipped, and the group restarts through branch 14 of
 * the root view's merged lambda.
 */
package io.element.android.features.linknewdevice.impl.screens.error;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.appnav.root.RootViewKt$$ExternalSyntheticLambda0;
import io.element.android.features.linknewdevice.impl.screens.LinkNewDeviceViewsKt;
import io.element.android.libraries.designsystem.bridge.BackButtonKt;
import io.element.android.libraries.designsystem.bridge.BoxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The ErrorView composable in the form that compiled-form callers use. */
public final class ErrorViewKt {
    private ErrorViewKt() {
    }

    /** The error met while linking a new device: which one it was, and retry; back leaves it. */
    public static void ErrorView(ErrorScreenType state, Function0 onBackClick, Function0 onRetry, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(136298314);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            BoxKt.Box(modifier, (Function2<Composer, Integer, Unit>) (inner, innerChanged) -> {
                // The content gets a bare modifier; the caller's modifier sizes only the enclosing
                // box.
                LinkNewDeviceViewsKt.ErrorContent(state, onRetry, Modifier.Companion, inner);
                BackButtonKt.BackButton(onBackClick, Modifier.Companion, null, null, true, inner, 0, 30);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart scope keeps the same error, callbacks, modifier and change flags for a
            // rerun.
            scope.updateScope((Function2) new RootViewKt$$ExternalSyntheticLambda0(state, onBackClick, onRetry, modifier, changed, 14));
        }
    }
}
