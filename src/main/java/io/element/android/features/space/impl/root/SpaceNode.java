package io.element.android.features.space.impl.root;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A space's rooms: SpaceView over the space's children; its manage action turns manage mode on. Its View is called in compiled form, hence Java. */
public final class SpaceNode extends Node {
    private final Object presenter;
    private final MatrixClient matrixClient;
    private final SpaceRoomList spaceRoomList;
    private final DefaultAcceptDeclineInviteView acceptDeclineInviteView;
    private final Function0<Unit> noop = () -> Unit.INSTANCE;
    private final Function1<Object, Unit> noValue = value -> Unit.INSTANCE;
    private final Function0<Unit> openManageRooms;
    private ComposableLambda content;

    public SpaceNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter, MatrixClient matrixClient, SpaceRoomList spaceRoomList, DefaultAcceptDeclineInviteView acceptDeclineInviteView) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.matrixClient = matrixClient;
        this.spaceRoomList = spaceRoomList;
        this.acceptDeclineInviteView = acceptDeclineInviteView;
        this.openManageRooms = () -> {
            ((SpacePresenter) presenter).openManageRooms();
            return Unit.INSTANCE;
        };
    }

    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1260213839);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            SpacePresenter spacePresenter = (SpacePresenter) presenter;
            if (content == null) {
                content = SpaceViewKt.SpaceRoomsContent(spacePresenter.getRoomNames(), noop, openManageRooms);
            }
            SpaceViewKt.SpaceView(spacePresenter.getState().getValue(), noop, noValue, noop, noop, noop, noop, openManageRooms, noop, modifier, content, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((next, flags) -> {
                View(modifier, next, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }
}
