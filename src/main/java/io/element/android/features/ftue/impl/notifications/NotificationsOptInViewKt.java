/*
 * Draws the notifications opt-in screen from a NotificationsOptInState as a title and two buttons
 * in a button column. Continue sends ContinueClicked and the second button sends NotNowClicked to
 * the state's event sink, and the presenter behind that sink turns them into a permission request
 * or finishing. The body runs in a Compose restart group, and a restart calls this method again
 * with the same state and modifier.
 */
package io.element.android.features.ftue.impl.notifications;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import io.element.android.libraries.designsystem.atomic.molecules.ButtonColumnMoleculeComposable;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.x.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** The notifications opt-in screen: its title and buttons, inside the notification permission's view. */
public final class NotificationsOptInViewKt {
    private NotificationsOptInViewKt() {
    }

    public static void NotificationsOptInView(NotificationsOptInState state, Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1199344251);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Both click handlers read the event sink from the captured state at click time, so
            // the presenter decides what each click does.
            Function0<Unit> onContinue = () -> {
                state.getEventSink().invoke(NotificationsOptInEvents.ContinueClicked.INSTANCE);
                return Unit.INSTANCE;
            };
            Function0<Unit> onNotNow = () -> {
                state.getEventSink().invoke(NotificationsOptInEvents.NotNowClicked.INSTANCE);
                return Unit.INSTANCE;
            };
            Function2<Composer, Integer, Unit> content = (inner, innerChanged) -> {
                // The modifier given to NotificationsOptInView goes to the button column, not to
                // the title or buttons.
                ButtonColumnMoleculeComposable.ButtonColumnMolecule(modifier, (Function3<ColumnScope, Composer, Integer, Unit>) (scope, bc, bch) -> {
                    TextKt.Text(StringResources_androidKt.stringResource(R.string.notifications_opt_in_title, bc), Modifier.Companion, bc, 0);
                    IconKt.Button(StringResources_androidKt.stringResource(R.string.action_continue, bc), onContinue, null, true, null, false, false, null, bc, 0, 4);
                    // The second button sends NotNowClicked, and its label is the
                    // analytics_opt_in_decline string resource.
                    IconKt.TextButton(StringResources_androidKt.stringResource(R.string.analytics_opt_in_decline, bc), onNotNow, null, true, null, false, false, null, bc, 0, 4);
                    return Unit.INSTANCE;
                }, inner, 0, 0);
                return Unit.INSTANCE;
            };
            // The screen itself asks for the permission (Continue), so it is not drawn behind it.
            content.invoke(c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            // This is only reached when the group can be restarted. The restart calls this method
            // again with the same state and modifier and with changed or 1, which makes the body
            // run instead of skipping.
            scope.updateScope((Function2<Composer, Integer, Unit>) (c2, ignored) -> {
                NotificationsOptInView(state, modifier, c2, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
