package io.element.android.libraries.permissions.api;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

/**
 * The view of a screen that needs a runtime permission: it shows the screen's content, and
 * recomposes through PermissionsViewLambda with the arguments it was given.
 */
public final class PermissionsViewKt {
    public static final void PermissionsView(PermissionsState state, Modifier modifier, String rationaleTitle, String rationaleMessage, Function2 content, Composer composer, int changed, int defaults) {
        Composer restart = composer.startRestartGroup(1306545113);
        if ((defaults & 2) != 0) {
            modifier = Modifier.Companion;
        }
        content.invoke(restart, Integer.valueOf(0));
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PermissionsViewLambda(state, modifier, rationaleTitle, rationaleMessage, content, changed, defaults, 0));
        }
    }
}
