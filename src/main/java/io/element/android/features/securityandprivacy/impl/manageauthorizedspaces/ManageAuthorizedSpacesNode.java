/*
 * A node with an empty view that keeps the presenter passed in at construction.
 */
package io.element.android.features.securityandprivacy.impl.manageauthorizedspaces;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.space.impl.leave.LeaveSpacePresenter;
import java.util.List;

/** Manages the spaces whose members may join a room. */
public final class ManageAuthorizedSpacesNode extends Node {
    private final LeaveSpacePresenter presenter;

    public ManageAuthorizedSpacesNode(BuildContext buildContext, List<? extends Plugin> plugins, LeaveSpacePresenter presenter) {
        // EmptyNodeView means the node draws nothing itself; plugins go to the base node as given.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
