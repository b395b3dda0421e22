package io.element.android.features.messages.impl;

import androidx.work.impl.AutoMigration_14_15;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the messages flow screen: it holds the dependencies its factory hands it. */
public final class MessagesFlowNode extends Node {
    private final Object roomListService;
    private final String sessionId;
    private final AutoMigration_14_15 migration;
    private final Object key;
    private final Object createPollEntryPoint;
    private final Object elementCallEntryPoint;
    private final Object mediaViewerEntryPoint;
    private final Object forwardEntryPoint;
    private final AnalyticsService analyticsService;
    private final Object locationService;
    private final Object room;
    private final Object roomMemberProfilesCache;
    private final Object roomNamesCache;
    private final Object mentionSpanUpdater;
    private final Object mentionSpanTheme;
    private final Object pinnedEventsTimelineProvider;
    private final Object timelineController;
    private final Object knockRequestsListEntryPoint;
    private final Object dateFormatter;
    private final CoroutineDispatchers coroutineDispatchers;
    private final Object hasVulkanSupport;

    public MessagesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object roomListService, String sessionId, AutoMigration_14_15 migration, Object key, Object createPollEntryPoint, Object elementCallEntryPoint, Object mediaViewerEntryPoint, Object forwardEntryPoint, AnalyticsService analyticsService, Object locationService, Object room, Object roomMemberProfilesCache, Object roomNamesCache, Object mentionSpanUpdater, Object mentionSpanTheme, Object pinnedEventsTimelineProvider, Object timelineController, Object knockRequestsListEntryPoint, Object dateFormatter, CoroutineDispatchers coroutineDispatchers, Object hasVulkanSupport) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.roomListService = roomListService;
        this.sessionId = sessionId;
        this.migration = migration;
        this.key = key;
        this.createPollEntryPoint = createPollEntryPoint;
        this.elementCallEntryPoint = elementCallEntryPoint;
        this.mediaViewerEntryPoint = mediaViewerEntryPoint;
        this.forwardEntryPoint = forwardEntryPoint;
        this.analyticsService = analyticsService;
        this.locationService = locationService;
        this.room = room;
        this.roomMemberProfilesCache = roomMemberProfilesCache;
        this.roomNamesCache = roomNamesCache;
        this.mentionSpanUpdater = mentionSpanUpdater;
        this.mentionSpanTheme = mentionSpanTheme;
        this.pinnedEventsTimelineProvider = pinnedEventsTimelineProvider;
        this.timelineController = timelineController;
        this.knockRequestsListEntryPoint = knockRequestsListEntryPoint;
        this.dateFormatter = dateFormatter;
        this.coroutineDispatchers = coroutineDispatchers;
        this.hasVulkanSupport = hasVulkanSupport;
    }

    /** The providers of this node's dependencies, as the node factories read them. */
    public static final class MetroFactory {
        public final Object roomListService;
        public final Object sessionId;
        public final Object createPollEntryPoint;
        public final Object elementCallEntryPoint;
        public final Object mediaViewerEntryPoint;
        public final Object forwardEntryPoint;
        public final Object analyticsService;
        public final Object locationService;
        public final Object room;
        public final Object roomMemberProfilesCache;
        public final Object roomNamesCache;
        public final Object mentionSpanUpdater;
        public final Object mentionSpanTheme;
        public final Object pinnedEventsTimelineProvider;
        public final Object timelineController;
        public final Object knockRequestsListEntryPoint;
        public final Object dateFormatter;
        public final Object coroutineDispatchers;
        public final Object hasVulkanSupport;

        public MetroFactory(Object roomListService, Object sessionId, Object createPollEntryPoint, Object elementCallEntryPoint, Object mediaViewerEntryPoint, Object forwardEntryPoint, Object analyticsService, Object locationService, Object room, Object roomMemberProfilesCache, Object roomNamesCache, Object mentionSpanUpdater, Object mentionSpanTheme, Object pinnedEventsTimelineProvider, Object timelineController, Object knockRequestsListEntryPoint, Object dateFormatter, Object coroutineDispatchers, Object hasVulkanSupport) {
            this.roomListService = roomListService;
            this.sessionId = sessionId;
            this.createPollEntryPoint = createPollEntryPoint;
            this.elementCallEntryPoint = elementCallEntryPoint;
            this.mediaViewerEntryPoint = mediaViewerEntryPoint;
            this.forwardEntryPoint = forwardEntryPoint;
            this.analyticsService = analyticsService;
            this.locationService = locationService;
            this.room = room;
            this.roomMemberProfilesCache = roomMemberProfilesCache;
            this.roomNamesCache = roomNamesCache;
            this.mentionSpanUpdater = mentionSpanUpdater;
            this.mentionSpanTheme = mentionSpanTheme;
            this.pinnedEventsTimelineProvider = pinnedEventsTimelineProvider;
            this.timelineController = timelineController;
            this.knockRequestsListEntryPoint = knockRequestsListEntryPoint;
            this.dateFormatter = dateFormatter;
            this.coroutineDispatchers = coroutineDispatchers;
            this.hasVulkanSupport = hasVulkanSupport;
        }
    }
}
