package io.element.android.features.preferences.impl.blockedusers;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import java.util.List;

/** Node of the blocked users screen: it holds the dependencies its factory hands it. */
public final class BlockedUsersNode extends Node {
    private final Object presenter;

    public BlockedUsersNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenter) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
    }
}
