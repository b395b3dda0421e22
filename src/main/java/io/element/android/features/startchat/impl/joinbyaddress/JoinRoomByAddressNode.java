/*
 * Shows the join-by-address screen and reports the joined room. The presenter is made once, in the
 * constructor, with a callback that passes the room id on to the node's Callback plugin. View
 * reads the presenter's state on each composition and lays out the address field above a line of
 * error text.
 */
package io.element.android.features.startchat.impl.joinbyaddress;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ColumnKt;
import io.element.android.libraries.designsystem.bridge.TextKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Joins a room by its address: RoomAddressField over its presenter; the room joined goes to the {@link Callback}. */
public final class JoinRoomByAddressNode extends Node {
    private final JoinRoomByAddressPresenter.Factory.Impl presenterFactory;
    private final JoinRoomByAddressPresenter presenter;

    public JoinRoomByAddressNode(BuildContext buildContext, List<? extends Plugin> plugins, JoinRoomByAddressPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        // The Callback plugin is looked up inside the lambda, at the time a join succeeds, not
        // while the node is being built.
        this.presenter = presenterFactory.create(roomId -> {
            NodeFactoriesKt.input(this, Callback.class).onOpenRoom(roomId);
            return Unit.INSTANCE;
        });
    }

    /** Told of the room once it is joined. */
    public interface Callback extends Plugin {
        void onOpenRoom(String roomId);
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-545710211);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // present reads the presenter's mutable states during composition, so a typed address,
            // a found room or an error recomposes this View with a fresh state.
            JoinRoomByAddressState state = presenter.present(c, 0);
            // The field, then why the room could not be joined.
            ColumnKt.Column(modifier, (Function2<Composer, Integer, Unit>) (inner, f) -> {
                RoomAddressFieldKt.RoomAddressField(state.getAddress(), state.getRoomAddressState(), state.isError(), state.getOnAddressChange(),
                        state.getOnContinue(), Modifier.Companion, inner, 0);
                return Unit.INSTANCE;
            }, (Function2<Composer, Integer, Unit>) (inner, f) -> {
                // A null message shows as empty text. An empty address sets only the error flag,
                // so the field turns to its error state with no message below it.
                TextKt.Text(state.getErrorMessage() == null ? "" : state.getErrorMessage(), Modifier.Companion, inner, 0);
                return Unit.INSTANCE;
            }, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, f) -> {
                View(modifier, c2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
