/*
 * A node for adding rooms to a space; it keeps the presenter it is given and uses the empty node
 * view.
 */
package io.element.android.features.space.impl.addroom;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Adds rooms to a space. */
public final class AddRoomToSpaceNode extends Node {
    private final Object presenter;

    public AddRoomToSpaceNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
