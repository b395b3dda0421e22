/*
 * Hosts the space screen as a navigation node that reads its state from SpacePresenter and hands
 * each user action either to that presenter or to the enclosing SpaceFlowNode. onBuilt must run
 * before any action that launches work, because the presenter only gets its coroutine scope in
 * start. Manage mode is coupled to a back-press callback: turning manage mode on enables the
 * callback, and the next back press closes manage mode and disables the callback again. The
 * actions column passed to SpaceView is built once on first composition and reused afterwards.
 */
package io.element.android.features.space.impl.root;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.BackPressHandler;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.SpaceFlowNode;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A space's rooms: SpaceView over the space's children and its presenter's state. A room's row opens the room, back
 * leaves the space's screen, an invite is accepted or declined through the presenter, leave and create room open the
 * space flow's screens; of the space's actions the first opens the space's settings, the second turns manage mode on,
 * and back turns it off again. Its View is called in compiled form, hence Java.
 */
public final class SpaceNode extends Node implements BackPressHandler {
    /**
     * Held untyped and cast to SpacePresenter wherever it is used, so any other object fails with
     * a ClassCastException at the first use, in onBuilt.
     */
    private final Object presenter;
    private final MatrixClient matrixClient;
    private final SpaceRoomList spaceRoomList;
    private final DefaultAcceptDeclineInviteView acceptDeclineInviteView;
    /**
     * Accepts any value and does nothing; it fills SpaceView's onValueChange slot.
     */
    private final Function1<Object, Unit> noValue = value -> Unit.INSTANCE;
    private final Function0<Unit> openManageRooms;
    /**
     * flow() looks up SpaceFlowNode at click time, not at construction, so this is safe to build
     * before the node is attached.
     */
    private final Function0<Unit> openSettings = () -> {
        flow().openSettings();
        return Unit.INSTANCE;
    };
    private final Function0<Unit> back = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };
    private final Function0<Unit> acceptInvite = () -> {
        spacePresenter().acceptInvite();
        return Unit.INSTANCE;
    };
    private final Function0<Unit> declineInvite = () -> {
        spacePresenter().declineInvite();
        return Unit.INSTANCE;
    };
    private final Function0<Unit> leaveSpace = () -> {
        flow().openLeaveSpace();
        return Unit.INSTANCE;
    };
    // Opens the room whose row was clicked, through the room flow.
    private final Function0<Unit> openRoom = () -> {
        // SpaceViewLambda5 sends PickRoom before calling this, so outside manage mode the id of
        // the clicked row is already set; while it is still null (no row clicked yet), nothing
        // opens.
        String roomId = spacePresenter().getPickedRoomId();
        if (roomId != null) flow().openRoom(roomId);
        return Unit.INSTANCE;
    };
    private final Function0<Unit> createRoom = () -> {
        flow().openCreateRoom();
        return Unit.INSTANCE;
    };
    /**
     * Starts disabled, so back presses go elsewhere until openManageRooms enables it.
     */
    private final OnBackPressedCallback closeManageRooms = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // Disabled before closing manage mode, so the following back press leaves the screen
            // as usual instead of landing here again.
            setEnabled(false);
            ((SpacePresenter) presenter).closeManageRooms();
        }
    };
    /**
     * Filled on first composition and reused; SpaceActions reads the state inside its lambda, so
     * it follows state changes without being rebuilt.
     */
    private ComposableLambda content;

    public SpaceNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter, MatrixClient matrixClient, SpaceRoomList spaceRoomList, DefaultAcceptDeclineInviteView acceptDeclineInviteView) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.matrixClient = matrixClient;
        this.spaceRoomList = spaceRoomList;
        this.acceptDeclineInviteView = acceptDeclineInviteView;
        // Enabling the callback after opening manage mode makes the next back press end manage
        // mode rather than leave the space.
        this.openManageRooms = () -> {
            ((SpacePresenter) presenter).openManageRooms();
            closeManageRooms.setEnabled(true);
            return Unit.INSTANCE;
        };
    }

    private SpacePresenter spacePresenter() {
        return (SpacePresenter) presenter;
    }

    private SpaceFlowNode flow() {
        return NodeFactoriesKt.bindings(this, SpaceFlowNode.class);
    }

    @Override
    public void onBuilt() {
        super.onBuilt();
        // Starting in the node's lifecycle scope ties the room-info collection to the node, and
        // sets the scope that acceptInvite, declineInvite and RemovePickedRooms launch into.
        spacePresenter().start(LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1260213839);
        // Skips only when the low two bits of changed equal 2 and the composer allows skipping;
        // otherwise the view is composed in full.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            SpacePresenter spacePresenter = (SpacePresenter) presenter;
            if (content == null) {
                content = SpaceViewKt.SpaceActions(spacePresenter.getState(), openSettings, openManageRooms);
            }
            // Reading the state's value during composition makes every presenter update recompose
            // this view.
            SpaceViewKt.SpaceView(spacePresenter.getState().getValue(), back, noValue, acceptInvite, declineInvite, leaveSpace, openRoom, openManageRooms, createRoom, modifier, content, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                // The restart lambda recomposes with the same modifier and with bit 0 set in
                // changed.
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public OnBackPressedCallback getOnBackPressedCallback() {
        // The same single callback is returned here and in the list below.
        return closeManageRooms;
    }

    @Override
    public List<OnBackPressedCallback> getOnBackPressedCallbackList() {
        return List.of(closeManageRooms);
    }

    @Override
    public boolean handleOnBackPressed() {
        // Returning false means this handler never takes a back press itself; only
        // closeManageRooms does, and only while it is enabled.
        return false;
    }
}
