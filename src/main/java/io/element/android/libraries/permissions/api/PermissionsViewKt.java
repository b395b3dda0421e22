package io.element.android.libraries.permissions.api;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeKt;
import io.element.android.libraries.designsystem.bridge.EffectsKt;
import io.element.android.libraries.designsystem.bridge.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The view of a screen that needs a runtime permission: it shows the screen's content once the
 * permission is granted; before that it asks for it, once, and once asked without a grant it shows
 * the rationale (its title and message) in place of the content. It recomposes through
 * PermissionsViewLambda with the arguments it was given.
 */
public final class PermissionsViewKt {
    public static final void PermissionsView(PermissionsState state, Modifier modifier, String rationaleTitle, String rationaleMessage, Function2 content, Composer composer, int changed, int defaults) {
        Composer restart = composer.startRestartGroup(1306545113);
        if ((defaults & 2) != 0) {
            modifier = Modifier.Companion;
        }
        if (state.getPermissionGranted()) {
            restart.startReplaceGroup(1306545114);
            content.invoke(restart, Integer.valueOf(0));
            restart.endReplaceGroup();
        } else if (state.getPermissionAlreadyAsked() || state.getPermissionAlreadyDenied()) {
            restart.startReplaceGroup(1306545115);
            ButtonColumnMoleculeKt.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (column, c, f) -> {
                TextKt.Text(rationaleTitle, Modifier.Companion, c, 0);
                TextKt.Text(rationaleMessage, Modifier.Companion, c, 0);
                return Unit.INSTANCE;
            }, restart, 0, 0);
            restart.endReplaceGroup();
        } else {
            restart.startReplaceGroup(1306545116);
            EffectsKt.LaunchedEffect(state.getPermission(), (scope, continuation) -> {
                state.getEventSink().invoke(PermissionsEvents.RequestPermissions.INSTANCE);
                return Unit.INSTANCE;
            }, restart, 0);
            restart.endReplaceGroup();
        }
        ScopeUpdateScope scope = restart.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PermissionsViewLambda(state, modifier, rationaleTitle, rationaleMessage, content, changed, defaults, 0));
        }
    }
}
