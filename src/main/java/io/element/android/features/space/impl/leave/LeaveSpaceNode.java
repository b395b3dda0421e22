/*
 * Shows the leave-space screen and turns the user's actions into presenter calls. The constructor
 * makes the presenter from the factory over the space's room and the client. It then wraps
 * toggling, leaving and dismissing as lambdas kept for the node's life, so View passes the same
 * instances on each recomposition. View draws the space's joined rooms and, while the last leave
 * failed, an error dialog over them. Leaving runs in the node's lifecycle scope.
 */
package io.element.android.features.space.impl.leave;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.architecture.AsyncAction;
import io.element.android.libraries.designsystem.bridge.StringResources_androidKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.x.R;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.gallarel.rustcomponents.sdk.ClientException;

/**
 * Leaves a space: asks first, over the space's rooms that the user may leave with it (the presenter that the factory
 * makes over the space's room and the client). Leave leaves them and the space, and shows why where that fails; cancel
 * goes back. Its View is called in compiled form, hence Java.
 */
public final class LeaveSpaceNode extends Node {
    private final MatrixClient matrixClient;
    private final JoinedRustRoom room;
    private final LeaveSpacePresenter.Factory.Impl presenterFactory;
    /**
     * The presenter is created once per node, so the picked rooms and the leave state outlive
     * recompositions.
     */
    private final LeaveSpacePresenter presenter;
    private final Function1<String, Unit> toggleRoom;
    private final Function0<Unit> leave;
    private final Function0<Unit> dismissFailure;
    /**
     * Cancel only navigates up; no room is left and nothing picked is kept.
     */
    private final Function0<Unit> cancel = () -> {
        navigateUp();
        return Unit.INSTANCE;
    };

    public LeaveSpaceNode(BuildContext buildContext, List<? extends Plugin> plugins, MatrixClient matrixClient, JoinedRustRoom room, LeaveSpacePresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.matrixClient = matrixClient;
        this.room = room;
        this.presenterFactory = presenterFactory;
        this.presenter = presenterFactory.create(room, matrixClient);
        this.toggleRoom = roomId -> {
            presenter.toggleRoom(roomId);
            return Unit.INSTANCE;
        };
        this.leave = () -> {
            // The lifecycle scope cancels the leave job when the node is destroyed.
            presenter.leaveSpace(LifecycleOwnerKt.getLifecycleScope(this));
            return Unit.INSTANCE;
        };
        this.dismissFailure = () -> {
            // Resetting to Uninitialized removes the dialog, since View shows it only for Failure.
            presenter.getLeaveAction().setValue(AsyncAction.Uninitialized.INSTANCE);
            return Unit.INSTANCE;
        };
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(1747364016);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            LeaveSpaceViewKt.LeaveSpaceView(presenter.getSpaceRooms().getValue(), toggleRoom, leave, cancel, modifier, c, 0);
            // A leave that failed shows why until it is dismissed; the user stays on this screen.
            AsyncAction<Unit> action = presenter.getLeaveAction().getValue();
            // The replace group keeps the dialog's slots apart from the view's, whether the dialog
            // is shown or not.
            c.startReplaceGroup(1747364017);
            if (action instanceof AsyncAction.Failure) {
                Throwable error = ((AsyncAction.Failure) action).getError();
                // A Matrix API error shows the server's message text; any other error shows its
                // message, or the word null when it has none.
                String message = error instanceof ClientException.MatrixApi ? ((ClientException.MatrixApi) error).getMsg() : String.valueOf(error.getMessage());
                // The title is empty, and the dialog gets the OK label and dismissFailure.
                IconKt.ErrorDialog("", message, StringResources_androidKt.stringResource(R.string.action_ok, c), dismissFailure, c, 0);
            }
            c.endReplaceGroup();
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                // ORing in 1 forces the rerun when the scope is invalidated.
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
