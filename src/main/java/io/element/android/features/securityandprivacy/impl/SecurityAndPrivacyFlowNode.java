package io.element.android.features.securityandprivacy.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import java.util.List;

/** The room security and privacy flow. */
public final class SecurityAndPrivacyFlowNode extends Node {
    private final JoinedRustRoom room;

    public SecurityAndPrivacyFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, JoinedRustRoom room) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.room = room;
    }
}
