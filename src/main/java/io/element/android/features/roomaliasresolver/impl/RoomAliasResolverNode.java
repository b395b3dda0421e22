package io.element.android.features.roomaliasresolver.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the room alias resolver screen: it holds the dependencies its factory hands it. */
public final class RoomAliasResolverNode extends Node {
    private final Object defaultKnockRoom;

    public RoomAliasResolverNode(BuildContext buildContext, List<? extends Plugin> plugins, Object defaultKnockRoom) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.defaultKnockRoom = defaultKnockRoom;
    }
}
