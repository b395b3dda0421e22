package io.element.android.features.share.impl;

import io.element.android.features.share.api.ShareIntentData;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint;
import dev.zacsweers.metro.Provider;
import java.util.List;

/** The share screen: shares incoming content into rooms picked through the room selector. */
public final class ShareNode extends Node {
    private final SharePresenter.Factory.Impl presenterFactory;
    private final DefaultRoomSelectEntryPoint roomSelectEntryPoint;

    public ShareNode(BuildContext buildContext, List<? extends Plugin> plugins, SharePresenter.Factory.Impl presenterFactory, DefaultRoomSelectEntryPoint roomSelectEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.roomSelectEntryPoint = roomSelectEntryPoint;
    }

    /** The root's IncomingShare target data, handed to the node as a plugin. */
    public static final class Inputs implements Plugin {
        public final String sessionId;
        public final ShareIntentData intentData;

        public Inputs(String sessionId, ShareIntentData intentData) {
            this.sessionId = sessionId;
            this.intentData = intentData;
        }
    }

    public Inputs inputs() {
        return NodeFactoriesKt.input(this, Inputs.class);
    }

    /**
     * One factory class for several graph bindings: it holds two providers, and each reader (the
     * node factories, the search backfill service and worker factories) reads them as the values
     * its branch needs.
     */
    public static final class MetroFactory {
        public final Provider<?> presenterFactory;
        public final Provider<?> roomSelectEntryPoint;

        public MetroFactory(Provider<?> presenterFactory, Provider<?> roomSelectEntryPoint) {
            this.presenterFactory = presenterFactory;
            this.roomSelectEntryPoint = roomSelectEntryPoint;
        }
    }
}
