/*
 * On each executed composition, pulls the state from the presenter and draws RoomDirectoryView,
 * forwarding each room click to the Callback plugin found among the node's inputs. Recomposition
 * is skipped when the changed flags allow it, and the restart scope calls View again with the same
 * modifier.
 */
package io.element.android.features.roomdirectory.impl.root;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.signedout.impl.SignedOutPresenter;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The public room directory: RoomDirectoryView over its presenter's search; a room's click goes to the {@link Callback}. */
public final class RoomDirectoryNode extends Node {
    private final SignedOutPresenter presenter;

    public RoomDirectoryNode(BuildContext buildContext, List<? extends Plugin> plugins, SignedOutPresenter presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }

    /** What the room directory hands to the flow that opened it. */
    public interface Callback extends Plugin {
        void onRoomClick(String roomId);
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1995843266);
        // (changed & 3) != 2 means the caller marked an input as changed or unknown; when it
        // equals 2 and the force bit is not set, skipToGroupEnd keeps the previous output.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Looked up on every executed composition, so a Callback must be among the node's
            // plugins before View runs.
            Callback callback = NodeFactoriesKt.input(this, Callback.class);
            Function1<String, Unit> onRoomClick = roomId -> { callback.onRoomClick(roomId); return Unit.INSTANCE; };
            // The cast throws ClassCastException if the presenter's state is not a
            // RoomDirectoryState.
            RoomDirectoryViewKt.RoomDirectoryView((RoomDirectoryState) presenter.present(c, 0), onRoomClick, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                // Setting bit 1 forces the restarted call to recompose instead of skipping.
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
