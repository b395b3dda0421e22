/*
 * A node with an empty view that keeps the presenter factory it is built with.
 */
package io.element.android.features.securityandprivacy.impl.editroomaddress;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Edits a room's address. */
public final class EditRoomAddressNode extends Node {
    private final EditRoomAddressPresenter.Factory.Impl presenterFactory;

    public EditRoomAddressNode(BuildContext buildContext, List<? extends Plugin> plugins, EditRoomAddressPresenter.Factory.Impl presenterFactory) {
        // EmptyNodeView means the node draws nothing itself; plugins go to the base node as given.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
