/*
 * Shows the user status screen as an Appyx node with no children and no plugins, and wires the
 * screen's back action to this node's navigateUp. View runs inside a Compose restart group: it
 * draws UserStatusView when its inputs may have changed, skips it otherwise, and registers itself
 * to be called again when Compose recomposes that scope.
 */
package io.element.android.features.preferences.impl.userstatus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The user status screen of the settings: UserStatusView, whose top bar button goes back. No file names more of it. */
public final class UserStatusNode extends Node {
    public UserStatusNode(BuildContext buildContext) {
        super(buildContext, EmptyNodeView.INSTANCE, Collections.emptyList());
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-41203325);
        // The body may be skipped only when the low two bits of changed are 2; a set low bit
        // forces it to run.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Each run builds a fresh lambda that calls navigateUp and returns Unit, as the Kotlin
            // function type requires.
            Function0<Unit> back = () -> { navigateUp(); return Unit.INSTANCE; };
            UserStatusViewKt.UserStatusView(back, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        // endRestartGroup gives null when Compose has no recompose scope to update, so there is
        // nothing to register.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Setting the low bit makes the restarted call execute rather than skip.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
