package io.element.android.features.messages.impl;

import androidx.work.impl.AutoMigration_14_15;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import com.bumble.appyx.core.children.ChildAwareImpl;
import com.bumble.appyx.core.children.ChildEntry;
import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.navigation.operationstrategies.ExecuteImmediately;
import com.bumble.appyx.core.node.EmptyParentNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.node.ParentNode;
import com.bumble.appyx.core.plugin.Plugin;
import com.bumble.appyx.navmodel.backstack.BackStack;
import com.bumble.appyx.navmodel.backstack.BackStackOnScreenResolver;
import com.bumble.appyx.navmodel.backstack.operation.Push;
import io.element.android.features.forward.impl.DefaultForwardEntryPoint;
import com.bumble.appyx.navmodel.backstack.backpresshandler.PopBackPressHandler;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.libraries.designsystem.bridge.ChildrenKt;
import java.util.Collections;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/**
 * The flow of a joined room's messages: the messages screen, built by the room graph's node factory;
 * a message to forward opens the forwarding (through the forward entry point) over it.
 */
public final class MessagesFlowNode extends ParentNode<MessagesFlowNode.NavTarget> {
    public enum NavTarget { Messages, ForwardEvent }

    // The event that the ForwardEvent target forwards.
    private String forwardEventId;

    private final BackStack<NavTarget> backstack;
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
        this(buildContext, plugins, new BackStack<>(NavTarget.Messages, buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE),
                roomListService, sessionId, migration, key, createPollEntryPoint, elementCallEntryPoint, mediaViewerEntryPoint, forwardEntryPoint, analyticsService, locationService, room,
                roomMemberProfilesCache, roomNamesCache, mentionSpanUpdater, mentionSpanTheme, pinnedEventsTimelineProvider, timelineController, knockRequestsListEntryPoint, dateFormatter,
                coroutineDispatchers, hasVulkanSupport);
    }

    private MessagesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, BackStack<NavTarget> backstack, Object roomListService, String sessionId, AutoMigration_14_15 migration, Object key, Object createPollEntryPoint, Object elementCallEntryPoint, Object mediaViewerEntryPoint, Object forwardEntryPoint, AnalyticsService analyticsService, Object locationService, Object room, Object roomMemberProfilesCache, Object roomNamesCache, Object mentionSpanUpdater, Object mentionSpanTheme, Object pinnedEventsTimelineProvider, Object timelineController, Object knockRequestsListEntryPoint, Object dateFormatter, CoroutineDispatchers coroutineDispatchers, Object hasVulkanSupport) {
        super(backstack, buildContext, new EmptyParentNodeView<>(), ChildEntry.KeepMode.KEEP, new ChildAwareImpl<>(), plugins);
        this.backstack = backstack;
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

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        if (navTarget == NavTarget.ForwardEvent) {
            return ((DefaultForwardEntryPoint) forwardEntryPoint).createNode(this, buildContext, forwardEventId);
        }
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        MessagesNode.Callback callback = eventId -> {
            forwardEventId = eventId;
            backstack.accept(new Push<>(NavTarget.ForwardEvent));
        };
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(MessagesNode.class))).create(buildContext, Collections.singletonList(callback));
    }

    /** Draws the flow's screen. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1046437286);
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, flags) -> {
                View(modifier, c2, changed | 1);
                return Unit.INSTANCE;
            });
        }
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
