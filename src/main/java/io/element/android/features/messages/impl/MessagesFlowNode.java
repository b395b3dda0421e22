/*
 * Runs a joined room's messages flow as a parent node whose back stack starts at the messages
 * screen and maps each target to a child node. Most children are built by the room graph's node
 * factories, each given one input plugin, while forwarding comes from the forward entry point. The
 * messages screen's callbacks first store what the next screen needs (the event shown, the room's
 * media events, or the event to forward) and then push a target. resolve reads those fields, so a
 * field must be set before its push. The same three fields are written to the saved-state map as
 * JSON and read back in the constructor.
 */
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
import io.element.android.features.call.impl.DefaultElementCallEntryPoint;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import java.util.Collections;
import com.bumble.appyx.navmodel.backstack.operation.Push;
import io.element.android.features.location.impl.share.ShareLocationNode;
import io.element.android.features.location.impl.show.ShowLocationNode;
import io.element.android.features.messages.impl.timeline.model.TimelineItem;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.libraries.mediaviewer.api.MediaInfo;
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode;
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode;
import java.util.ArrayList;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;
import java.util.Map;
import com.bumble.appyx.core.state.MutableSavedStateMap;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

/**
 * The flow of a joined room's messages: the messages screen, built by the room graph's node factory;
 * a message to forward opens the forwarding (through the forward entry point) over it; the screen's call action starts
 * the room's call through the call entry point.
 */
public final class MessagesFlowNode extends ParentNode<MessagesFlowNode.NavTarget> {
    /** The messages screen, and what its content opens: a location's map, a file, the room's media gallery, the location picker, the forwarding of a message. */
    public enum NavTarget { Messages, LocationViewer, FileViewer, MediaGallery, SendLocation, ForwardEvent }

    // The message that the location or file viewer on top shows, and the room's media for the gallery.
    private TimelineItem.Event shownEvent;
    /**
     * Starts as an empty list rather than null, because onSaveInstanceState encodes it every time
     * and the gallery branch iterates it.
     */
    private List<TimelineItem.Event> mediaEvents = Collections.emptyList();

    // The event that the ForwardEvent target forwards.
    private String forwardEventId;

    /**
     * The same back stack is handed to ParentNode as its navigation model, and the callbacks push
     * targets onto it.
     */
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

    /**
     * Builds the back stack with Messages as the first target, restored from the saved-state map
     * under "NavModel". Back presses pop it, and each operation runs immediately, then the call is
     * passed on to the private constructor.
     */
    public MessagesFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, Object roomListService, String sessionId, AutoMigration_14_15 migration, Object key, Object createPollEntryPoint, Object elementCallEntryPoint, Object mediaViewerEntryPoint, Object forwardEntryPoint, AnalyticsService analyticsService, Object locationService, Object room, Object roomMemberProfilesCache, Object roomNamesCache, Object mentionSpanUpdater, Object mentionSpanTheme, Object pinnedEventsTimelineProvider, Object timelineController, Object knockRequestsListEntryPoint, Object dateFormatter, CoroutineDispatchers coroutineDispatchers, Object hasVulkanSupport) {
        this(buildContext, plugins, new BackStack<>(NavTarget.Messages, buildContext.getSavedStateMap(), "NavModel", new PopBackPressHandler<>(), new ExecuteImmediately<>(), BackStackOnScreenResolver.INSTANCE),
                roomListService, sessionId, migration, key, createPollEntryPoint, elementCallEntryPoint, mediaViewerEntryPoint, forwardEntryPoint, analyticsService, locationService, room,
                roomMemberProfilesCache, roomNamesCache, mentionSpanUpdater, mentionSpanTheme, pinnedEventsTimelineProvider, timelineController, knockRequestsListEntryPoint, dateFormatter,
                coroutineDispatchers, hasVulkanSupport);
    }

    /**
     * Gives ParentNode the back stack, an empty parent view and KeepMode.KEEP, keeps each
     * dependency, and then restores the flow's own fields from the saved state.
     */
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
        // The map is null on a first creation, so the fields keep their defaults. The keys read
        // here must match those written in onSaveInstanceState.
        Map<String, Object> saved = buildContext.getSavedStateMap();
        if (saved != null) {
            // Decoded only when present, because the save step skips shownEvent while it is null,
            // that is, before any content click.
            if (saved.get("shownEvent") != null) shownEvent = Json.Default.decodeFromString(TimelineItem.Event.Companion.serializer(), (String) saved.get("shownEvent"));
            if (saved.get("mediaEvents") != null) mediaEvents = Json.Default.decodeFromString(EVENTS, (String) saved.get("mediaEvents"));
            // Read as it was stored, so it stays null if no message was long-clicked before the
            // save.
            forwardEventId = (String) saved.get("forwardEventId");
        }
    }

    // What the targets on top show, kept with the back stack so that they are shown again after a restore.
    @Override
    protected void onSaveInstanceState(MutableSavedStateMap state) {
        // The superclass's state, including the back stack, is saved first. The fields below let a
        // restored LocationViewer, FileViewer, MediaGallery or ForwardEvent target rebuild its
        // node.
        super.onSaveInstanceState(state);
        if (shownEvent != null) state.put("shownEvent", Json.Default.encodeToString(TimelineItem.Event.Companion.serializer(), shownEvent));
        state.put("mediaEvents", Json.Default.encodeToString(EVENTS, mediaEvents));
        state.put("forwardEventId", forwardEventId);
    }

    /**
     * A single list-of-events serializer, used both for the save and for the restore in the
     * constructor.
     */
    private static final KSerializer<List<TimelineItem.Event>> EVENTS = BuiltinSerializersKt.ListSerializer(TimelineItem.Event.Companion.serializer());

    @Override
    public Node resolve(NavTarget navTarget, BuildContext buildContext) {
        // Forwarding is checked before the node-factory lookup because it is built by the forward
        // entry point, with the id stored by the long-click callback.
        if (navTarget == NavTarget.ForwardEvent) {
            return ((DefaultForwardEntryPoint) forwardEntryPoint).createNode(this, buildContext, forwardEventId);
        }
        NodeFactoriesBindings bindings = NodeFactoriesKt.bindings(this, NodeFactoriesBindings.class);
        switch (navTarget) {
            case LocationViewer:
                // Relies on shownEvent having been set by onContentClick. The map takes the
                // content's "geo_uri" string, or null, and the event body.
                return create(bindings, ShowLocationNode.class, buildContext, new ShowLocationNode.Inputs(string(shownEvent, "geo_uri"), shownEvent.getBody()));
            case FileViewer:
                return create(bindings, FileViewerNode.class, buildContext, new FileViewerNode.Inputs(mediaInfo(shownEvent)));
            case MediaGallery: {
                // Two parallel lists, one entry per event in order. For example, three media
                // events give three MediaInfo values and three timestamps, where index 1 in both
                // lists belongs to the second event.
                List<MediaInfo> media = new ArrayList<>();
                List<Long> timestamps = new ArrayList<>();
                for (TimelineItem.Event event : mediaEvents) {
                    media.add(mediaInfo(event));
                    timestamps.add(event.getTimestamp());
                }
                // The gallery is titled with the inner room's display name.
                return create(bindings, MediaGalleryFlowNode.class, buildContext, new MediaGalleryFlowNode.Inputs(((JoinedRustRoom) room).getInnerRoom().displayName(), media, timestamps));
            }
            case SendLocation:
                return create(bindings, ShareLocationNode.class, buildContext, new ShareLocationNode.Inputs(((JoinedRustRoom) room).getInnerRoom()));
            default:
                // Messages, and any target not matched above, resolve to the messages screen with
                // this callback.
                return create(bindings, MessagesNode.class, buildContext, new MessagesNode.Callback() {
                    @Override
                    public void onContentClick(TimelineItem.Event event) {
                        // Stored before the push: with ExecuteImmediately the push leads to
                        // resolve, which reads shownEvent.
                        shownEvent = event;
                        // A "m.location" msgtype opens the map. Every other case, including a
                        // missing msgtype or missing content, opens the file viewer.
                        backstack.accept(new Push<>("m.location".equals(string(event, "msgtype")) ? NavTarget.LocationViewer : NavTarget.FileViewer));
                    }

                    @Override
                    public void onContentLongClick(TimelineItem.Event event, List<? extends TimelineItem> timeline) {
                        String type = string(event, "msgtype");
                        // Text, location and events with no msgtype are forwarded. Only other
                        // message types open the gallery.
                        if (type == null || "m.text".equals(type) || "m.location".equals(type)) {
                            forwardEventId = event.getId();
                            backstack.accept(new Push<>(NavTarget.ForwardEvent));
                            return;
                        }
                        List<TimelineItem.Event> media = new ArrayList<>();
                        // The gallery gets every event in the timeline with content and a msgtype
                        // that is not text or location. For example, a timeline of [text, image,
                        // location, file] gives [image, file]; non-event items are skipped.
                        for (TimelineItem item : timeline) {
                            if (item instanceof TimelineItem.Event e && e.getContent() != null && !"m.location".equals(string(e, "msgtype")) && string(e, "msgtype") != null && !"m.text".equals(string(e, "msgtype"))) media.add(e);
                        }
                        // Replaced before the push so that resolve builds the gallery from this
                        // list.
                        mediaEvents = media;
                        backstack.accept(new Push<>(NavTarget.MediaGallery));
                    }

                    @Override
                    public void onSendLocationClick() {
                        // The location picker needs no stored field, since it takes only the room.
                        backstack.accept(new Push<>(NavTarget.SendLocation));
                    }

                    // The call is started for this session and the inner room's id. Nothing is
                    // pushed here, because the entry point handles the call.
                    @Override
                    public void onCallClick() {
                        ((DefaultElementCallEntryPoint) elementCallEntryPoint).startCall(sessionId, ((JoinedRustRoom) room).getInnerRoom().id());
                    }
                });
        }
    }

    /**
     * Looks up the factory keyed by the node's Kotlin class and passes the input as the only
     * plugin. All child nodes except forwarding are built this way.
     */
    private static Node create(NodeFactoriesBindings bindings, Class<? extends Node> nodeClass, BuildContext buildContext, Plugin input) {
        return ((AssistedNodeFactory) bindings.nodeFactories().get(Reflection.getOrCreateKotlinClass(nodeClass))).create(buildContext, Collections.singletonList(input));
    }

    // A string field of an event's content, or null.
    private static String string(TimelineItem.Event event, String field) {
        // Null content or a missing field gives null. A field holding an object or an array is not
        // a JsonPrimitive, so it also gives null.
        JsonElement value = event.getContent() == null ? null : event.getContent().get(field);
        return value instanceof JsonPrimitive primitive ? primitive.getContent() : null;
    }

    private static MediaInfo mediaInfo(TimelineItem.Event event) {
        String filename = string(event, "filename");
        // The name is the "filename" field when present, else the body as text. The "url" field
        // may be null.
        return new MediaInfo(filename != null ? filename : String.valueOf(event.getBody()), event.getSenderId(), event.getSenderName(), string(event, "url"));
    }

    /** Draws the flow's screen. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        Composer c = composer.startRestartGroup(-1046437286);
        // The body is skipped when the change bits show nothing changed and no forced run is
        // requested.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Draws the child nodes for the back stack's current targets.
            ChildrenKt.Children(this, backstack, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, flags) -> {
                // The restart call ORs in bit 1, so the re-run is forced through shouldExecute.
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

        /**
         * Keeps each provider as given, with one field per dependency the node takes, apart from
         * the build context and plugins.
         */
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
