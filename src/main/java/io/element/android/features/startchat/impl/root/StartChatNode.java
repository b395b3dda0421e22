/*
 * Shows the start chat screen and turns its three actions into calls. Creating a room and joining
 * by address go to the Callback plugin, which StartChatFlowNode supplies and answers by pushing
 * the matching target. Inviting friends runs the invite-friends use case with the Context that the
 * view passes in.
 */
package io.element.android.features.startchat.impl.root;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase;
import io.element.android.services.analytics.api.AnalyticsService;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Starts a chat: StartChatView's actions open room creation or joining by address (through the flow's {@link Callback}), or invite friends. */
public final class StartChatNode extends Node {
    private final Object presenter;
    private final AnalyticsService analyticsService;
    private final Object inviteFriendsUseCase;

    public StartChatNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter, AnalyticsService analyticsService, Object inviteFriendsUseCase) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.analyticsService = analyticsService;
        this.inviteFriendsUseCase = inviteFriendsUseCase;
    }

    /** What the start chat actions ask the start chat flow for. */
    public interface Callback extends Plugin {
        void onCreateNewRoom();

        void onJoinRoomByAddress();
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1887261270);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The callback is looked up on every composition that runs the body; the two lambdas
            // below capture the callback found at that point.
            Callback callback = NodeFactoriesKt.input(this, Callback.class);
            Function0<Unit> createRoom = () -> { callback.onCreateNewRoom(); return Unit.INSTANCE; };
            Function0<Unit> joinByAddress = () -> { callback.onJoinRoomByAddress(); return Unit.INSTANCE; };
            // The use case is held as Object and cast here at each invite, so an object of another
            // type fails with a ClassCastException only when this action is used.
            Function1<Context, Unit> inviteFriends = context -> { ((DefaultInviteFriendsUseCase) inviteFriendsUseCase).execute(context); return Unit.INSTANCE; };
            StartChatViewKt.StartChatView(createRoom, joinByAddress, inviteFriends, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // A restart re-runs View with the same modifier and the force bit set, so the
                // callback is looked up again.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
