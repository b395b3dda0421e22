package io.element.android.features.space.impl.leave;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import java.util.List;

/** Leaves a space. */
public final class LeaveSpaceNode extends Node {
    private final MatrixClient matrixClient;
    private final JoinedRustRoom room;
    private final LeaveSpacePresenter.Factory.Impl presenterFactory;

    public LeaveSpaceNode(BuildContext buildContext, List<? extends Plugin> plugins, MatrixClient matrixClient, JoinedRustRoom room, LeaveSpacePresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.matrixClient = matrixClient;
        this.room = room;
        this.presenterFactory = presenterFactory;
    }
}
