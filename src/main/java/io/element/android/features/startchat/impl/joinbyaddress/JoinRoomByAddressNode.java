package io.element.android.features.startchat.impl.joinbyaddress;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import java.util.List;

/** Joins a room by its address. */
public final class JoinRoomByAddressNode extends Node {
    private final JoinRoomByAddressPresenter.Factory.Impl presenterFactory;

    public JoinRoomByAddressNode(BuildContext buildContext, List<? extends Plugin> plugins, JoinRoomByAddressPresenter.Factory.Impl presenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
    }
}
