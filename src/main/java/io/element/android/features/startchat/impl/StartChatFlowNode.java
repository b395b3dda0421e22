package io.element.android.features.startchat.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import dev.zacsweers.metro.Provider;
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint;
import java.util.List;

/** The flow that starts a chat: pick a user, join by address or create a room. */
public final class StartChatFlowNode extends Node {
    private final DefaultCreateRoomEntryPoint createRoomEntryPoint;

    public StartChatFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultCreateRoomEntryPoint createRoomEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.createRoomEntryPoint = createRoomEntryPoint;
    }

    /**
     * One factory class for several graph bindings: it holds one provider, which each reader takes
     * as the value its branch needs (a room creation entry point, dispatchers, a session store...).
     */
    public static final class MetroFactory {
        public final Provider<?> createRoomEntryPoint;

        public MetroFactory(Provider<?> createRoomEntryPoint) {
            this.createRoomEntryPoint = createRoomEntryPoint;
        }
    }
}
