/*
 * Appyx node for the notification settings screen. View casts the held presenter, builds four
 * click callbacks and passes them, with the presenter's two current switch values, to
 * NotificationSettingsView inside a Compose restart group. Back calls navigateUp. The two toggles
 * call the presenter. Troubleshooting goes through the PreferencesFlowNode bindings. The switch
 * values are read during composition, so a later write by the presenter triggers a recomposition
 * with the new values.
 */
package io.element.android.features.preferences.impl.notifications;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.preferences.impl.PreferencesFlowNode;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Node of the notification settings screen: NotificationSettingsView over its presenter; the top bar's button goes back, the last row opens the troubleshooting. */
public final class NotificationSettingsNode extends Node {
    /**
     * Typed as Object. View needs it to be a NotificationSettingsPresenter, or the cast throws
     * ClassCastException.
     */
    private final Object presenter;

    public NotificationSettingsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1160219385);
        // The body runs when the low two bits of changed are not 2 or the runtime cannot skip.
        // Otherwise skipToGroupEnd keeps what the group last drew.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            NotificationSettingsPresenter p = (NotificationSettingsPresenter) presenter;
            Function0<Unit> back = () -> { navigateUp(); return Unit.INSTANCE; };
            Function0<Unit> roomMentions = () -> { p.toggleRoomMentions(); return Unit.INSTANCE; };
            Function0<Unit> invites = () -> { p.toggleInvites(); return Unit.INSTANCE; };
            Function0<Unit> troubleshoot = () -> {
                NodeFactoriesKt.bindings(this, PreferencesFlowNode.class).openTroubleshootNotifications();
                return Unit.INSTANCE;
            };
            // Both switches show false until the presenter's first launched read has set its
            // states.
            NotificationSettingsViewKt.NotificationSettingsView(back, roomMentions, invites, troubleshoot, p.getRoomMentionsOn().getValue(), p.getInvitesOn().getValue(),
                    modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Recomposition reruns View with bit 0 of changed set, so the body is not skipped.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
