package io.element.android.features.roomdetails.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import dev.zacsweers.metro.Provider;

import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the room details screen: it holds the dependencies its factory hands it. */
public final class RoomDetailsNode extends Node {
    private final Object presenterFactory;
    private final Object room;
    private final AnalyticsService analyticsService;
    private final Object leaveRoomRenderer;
    private final NoopRoomDetailsExtension extension;

    public RoomDetailsNode(BuildContext buildContext, List<? extends Plugin> plugins, Object presenterFactory, Object room, AnalyticsService analyticsService, Object leaveRoomRenderer, NoopRoomDetailsExtension extension) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenterFactory = presenterFactory;
        this.room = room;
        this.analyticsService = analyticsService;
        this.leaveRoomRenderer = leaveRoomRenderer;
        this.extension = extension;
    }

    /** The providers of this node's dependencies, as the node factories read them. */
    public static final class MetroFactory {
        public final Provider presenterFactory;
        public final Provider room;
        public final Provider analyticsService;
        public final Provider leaveRoomRenderer;

        public MetroFactory(Provider presenterFactory, Provider room, Provider analyticsService, Provider leaveRoomRenderer) {
            this.presenterFactory = presenterFactory;
            this.room = room;
            this.analyticsService = analyticsService;
            this.leaveRoomRenderer = leaveRoomRenderer;
        }
    }
}
