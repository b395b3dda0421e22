/*
 * Builds and hosts the messages screen for one joined room as an Appyx node: the base class gets
 * EmptyNodeView, and the screen comes from the View override. onBuilt must run before View. It
 * starts the timeline presenter in the node's lifecycle scope and creates the composer presenter
 * in the session scope, which fills the two mutable fields that View reads. View collects the
 * timeline flow and hands it to MessagesView, together with the composer's state and the room's
 * display name. User actions come back through the stored lambdas, which fan out to every plugin
 * that implements Callback.
 */
package io.element.android.features.messages.impl;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import dev.zacsweers.metro.Provider;

import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode;
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter;
import io.element.android.libraries.architecture.NodeFactoriesKt;
import io.element.android.features.messages.impl.timeline.TimelinePresenter;
import io.element.android.features.messages.impl.timeline.TimelineState;
import io.element.android.features.messages.impl.timeline.model.TimelineItem;
import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.libraries.designsystem.bridge.SnapshotStateKt;
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

/** Node of the messages screen: the room's name, which opens its details, over its timeline (from its presenter, while the node lives) and the composer. */
public final class MessagesNode extends Node {
    private final Context context;
    private final CoroutineScope sessionCoroutineScope;
    /**
     * Typed as Object but cast to JoinedRustRoom in onBuilt and View, so any other object fails
     * there with ClassCastException.
     */
    private final Object room;
    private final AnalyticsService analyticsService;
    /**
     * Must be a MessageComposerPresenter.Factory, since onBuilt casts it to one.
     */
    private final Object messageComposerPresenterFactory;
    /**
     * Must be a TimelinePresenter.Factory, since onBuilt casts it to one.
     */
    private final Object timelinePresenterFactory;
    private final Object presenterFactory;
    private final Object actionListPresenterFactory;
    private final Object timelineItemPresenterFactories;
    private final Object mediaPlayer;
    private final Object permalinkParser;
    private final Object knockRequestsBannerRenderer;
    private final Object roomMemberModerationRenderer;
    private final Object eventContentValidationCache;
    private final Object emojiPickerRenderer;
    private final CoroutineDispatchers dispatchers;
    /**
     * Null until onBuilt sets it. View and onContentLongClick both read it, so neither may run
     * before the node is built.
     */
    private StateFlow<TimelineState> timelineState;
    /**
     * Also null until onBuilt. View calls its present each time the body runs, so the composer
     * state is produced inside the composition.
     */
    private MessageComposerPresenter composerPresenter;
    /**
     * Passed to MessagesView as the title row's click. The bindings for JoinedRoomLoadedFlowNode
     * are looked up through NodeFactoriesKt.bindings on each click, not when the node is
     * constructed.
     */
    private final Function0<Unit> openRoomDetails = () -> {
        NodeFactoriesKt.bindings(this, JoinedRoomLoadedFlowNode.class).openRoomDetails();
        return Unit.INSTANCE;
    };

    public MessagesNode(BuildContext buildContext, List<? extends Plugin> plugins, Context context, CoroutineScope sessionCoroutineScope, Object room, AnalyticsService analyticsService, Object messageComposerPresenterFactory, Object timelinePresenterFactory, Object presenterFactory, Object actionListPresenterFactory, Object timelineItemPresenterFactories, Object mediaPlayer, Object permalinkParser, Object knockRequestsBannerRenderer, Object roomMemberModerationRenderer, Object eventContentValidationCache, Object emojiPickerRenderer, CoroutineDispatchers dispatchers) {
        // The base class gets EmptyNodeView and the given plugins; the screen itself is drawn by
        // the View override below.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.context = context;
        this.sessionCoroutineScope = sessionCoroutineScope;
        this.room = room;
        this.analyticsService = analyticsService;
        this.messageComposerPresenterFactory = messageComposerPresenterFactory;
        this.timelinePresenterFactory = timelinePresenterFactory;
        this.presenterFactory = presenterFactory;
        this.actionListPresenterFactory = actionListPresenterFactory;
        this.timelineItemPresenterFactories = timelineItemPresenterFactories;
        this.mediaPlayer = mediaPlayer;
        this.permalinkParser = permalinkParser;
        this.knockRequestsBannerRenderer = knockRequestsBannerRenderer;
        this.roomMemberModerationRenderer = roomMemberModerationRenderer;
        this.eventContentValidationCache = eventContentValidationCache;
        this.emojiPickerRenderer = emojiPickerRenderer;
        this.dispatchers = dispatchers;
    }

    @Override
    public void onBuilt() {
        super.onBuilt();
        // The timeline presenter runs in this node's lifecycle scope, so its work ends with the
        // node. present() is called once here and its StateFlow is kept; View only collects it.
        timelineState = ((TimelinePresenter.Factory) timelinePresenterFactory).create((JoinedRustRoom) room, LifecycleOwnerKt.getLifecycleScope(this)).present();
        // The composer presenter gets the inner SDK room and the session-wide scope, not the
        // node's lifecycle scope used for the timeline.
        composerPresenter = ((MessageComposerPresenter.Factory) messageComposerPresenterFactory).create(((JoinedRustRoom) room).getInnerRoom(), sessionCoroutineScope);
    }

    /** What the messages screen hands to its parent: a location or media message's content clicked, or long-clicked, the composer's location action and the call action. */
    public interface Callback extends Plugin {
        /**
         * Receives the clicked event after the node casts the view's untyped argument to
         * TimelineItem.Event.
         */
        void onContentClick(TimelineItem.Event event);

        /** The long-clicked message, with the timeline it is in. */
        void onContentLongClick(TimelineItem.Event event, List<? extends TimelineItem> timeline);

        /**
         * Raised by the composer's location action in the attachments sheet.
         */
        void onSendLocationClick();

        /** The room's call action. */
        void onCallClick();
    }

    /**
     * Each of these four lambdas calls every Callback among the plugins, in list order. With no
     * Callback plugin, the action does nothing. The argument arrives untyped from MessagesView and
     * is cast, so with a Callback present, anything but a TimelineItem.Event throws
     * ClassCastException.
     */
    private final Function1<Object, Unit> onContentClick = event -> {
        for (Plugin plugin : getPlugins()) if (plugin instanceof Callback callback) callback.onContentClick((TimelineItem.Event) event);
        return Unit.INSTANCE;
    };

    private final Function1<Object, Unit> onContentLongClick = event -> {
        // The timeline items are read from the flow's current value at click time, so a callback
        // gets the list as it is then, not as it was when the screen was last drawn.
        for (Plugin plugin : getPlugins()) if (plugin instanceof Callback callback) callback.onContentLongClick((TimelineItem.Event) event, timelineState.getValue().getTimelineItems());
        return Unit.INSTANCE;
    };

    private final Function0<Unit> onSendLocationClick = () -> {
        for (Plugin plugin : getPlugins()) if (plugin instanceof Callback callback) callback.onSendLocationClick();
        return Unit.INSTANCE;
    };

    private final Function0<Unit> onCallClick = () -> {
        for (Plugin plugin : getPlugins()) if (plugin instanceof Callback callback) callback.onCallClick();
        return Unit.INSTANCE;
    };

    /** Draws the messages view from the timeline's current state. */
    @Override
    public void View(Modifier modifier, Composer composer, int changed) {
        // The restart group lets Compose rerun just this method when state it read changes.
        Composer c = composer.startRestartGroup(-1093461206);
        // Bit 0 of changed forces the body to run. When the low two bits equal 2, the composer may
        // skip, and skipToGroupEnd keeps what was drawn before. Example: a restart passes changed
        // | 1, so 2 becomes 3; 3 & 3 is 3, not 2, and the body runs.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Seeding with the flow's current value gives the first frame the real timeline rather
            // than a placeholder; later emissions recompose this body.
            State state = SnapshotStateKt.collectAsState(timelineState, timelineState.getValue(), c, 0, 2);
            // The room's display name and the composer state are both read afresh each time the
            // body runs.
            MessagesViewKt.MessagesView(((JoinedRustRoom) room).getInnerRoom().displayName(), openRoomDetails, (TimelineState) state.getValue(), composerPresenter.present(c, 0), onContentClick, onContentLongClick, onSendLocationClick, onCallClick, modifier, c, 0);
        } else {
            c.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in the body can invalidate it, and then
        // no restart is registered.
        ScopeUpdateScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c2, flags) -> {
                // The restart calls View again with the same modifier and bit 0 set, so the body
                // runs rather than skipping.
                View(modifier, c2, changed | 1);
                return Unit.INSTANCE;
            });
        }
    }

    /** The providers of this node's dependencies, as the node factories read them. */
    public static final class MetroFactory {
        public final Provider context;
        public final Provider sessionCoroutineScope;
        public final Provider room;
        public final Provider analyticsService;
        public final Provider messageComposerPresenterFactory;
        public final Provider timelinePresenterFactory;
        public final Provider presenterFactory;
        public final Provider actionListPresenterFactory;
        public final Provider timelineItemPresenterFactories;
        public final Provider mediaPlayer;
        public final Provider permalinkParser;
        public final Provider knockRequestsBannerRenderer;
        public final Provider roomMemberModerationRenderer;
        public final Provider eventContentValidationCache;
        public final Provider emojiPickerRenderer;
        public final Provider dispatchers;

        /**
         * Takes the providers in the same order as the node's constructor takes its dependencies
         * after buildContext and plugins.
         */
        public MetroFactory(Provider context, Provider sessionCoroutineScope, Provider room, Provider analyticsService, Provider messageComposerPresenterFactory, Provider timelinePresenterFactory, Provider presenterFactory, Provider actionListPresenterFactory, Provider timelineItemPresenterFactories, Provider mediaPlayer, Provider permalinkParser, Provider knockRequestsBannerRenderer, Provider roomMemberModerationRenderer, Provider eventContentValidationCache, Provider emojiPickerRenderer, Provider dispatchers) {
            this.context = context;
            this.sessionCoroutineScope = sessionCoroutineScope;
            this.room = room;
            this.analyticsService = analyticsService;
            this.messageComposerPresenterFactory = messageComposerPresenterFactory;
            this.timelinePresenterFactory = timelinePresenterFactory;
            this.presenterFactory = presenterFactory;
            this.actionListPresenterFactory = actionListPresenterFactory;
            this.timelineItemPresenterFactories = timelineItemPresenterFactories;
            this.mediaPlayer = mediaPlayer;
            this.permalinkParser = permalinkParser;
            this.knockRequestsBannerRenderer = knockRequestsBannerRenderer;
            this.roomMemberModerationRenderer = roomMemberModerationRenderer;
            this.eventContentValidationCache = eventContentValidationCache;
            this.emojiPickerRenderer = emojiPickerRenderer;
            this.dispatchers = dispatchers;
        }
    }
}
