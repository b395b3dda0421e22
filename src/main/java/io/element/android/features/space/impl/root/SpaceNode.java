package io.element.android.features.space.impl.root;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.matrix.api.MatrixClient;
import io.element.android.libraries.matrix.api.spaces.SpaceRoomList;
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView;
import java.util.List;

/** A space's rooms. */
public final class SpaceNode extends Node {
    private final Object presenter;
    private final MatrixClient matrixClient;
    private final SpaceRoomList spaceRoomList;
    private final DefaultAcceptDeclineInviteView acceptDeclineInviteView;

    public SpaceNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter, MatrixClient matrixClient, SpaceRoomList spaceRoomList, DefaultAcceptDeclineInviteView acceptDeclineInviteView) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.matrixClient = matrixClient;
        this.spaceRoomList = spaceRoomList;
        this.acceptDeclineInviteView = acceptDeclineInviteView;
    }
}
