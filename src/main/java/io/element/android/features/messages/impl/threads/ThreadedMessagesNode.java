/*
 * A navigation node for a thread: its constructor hands the build context and plugins to Node with
 * an empty view, then stores each remaining argument in a final field of the same name. Only
 * analyticsService and coroutineDispatchers have concrete types; the others are held as Object, so
 * any value is accepted, null included.
 */
package io.element.android.features.messages.impl.threads;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.libraries.core.coroutine.CoroutineDispatchers;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the threaded messages screen: it holds the dependencies its factory hands it. */
public final class ThreadedMessagesNode extends Node {
    /**
     * The thread's room, kept as given; nothing here checks its type.
     */
    private final Object room;
    /**
     * The one analytics dependency, typed as the AnalyticsService interface.
     */
    private final AnalyticsService analyticsService;
    private final Object messageComposerPresenterFactory;
    private final Object timelinePresenterFactory;
    private final Object messagesPresenterFactory;
    private final Object defaultActionListPresenterFactory;
    private final Object timelineItemPresenterFactories;
    private final Object permalinkParser;
    private final Object appNavigationStateService;
    private final Object roomMemberModerationRenderer;
    private final Object emojiPickerRenderer;
    private final CoroutineDispatchers coroutineDispatchers;

    /**
     * The arguments arrive in the same order as the fields are declared, after buildContext and
     * plugins.
     */
    public ThreadedMessagesNode(BuildContext buildContext, List<? extends Plugin> plugins, Object room, AnalyticsService analyticsService, Object messageComposerPresenterFactory, Object timelinePresenterFactory, Object messagesPresenterFactory, Object defaultActionListPresenterFactory, Object timelineItemPresenterFactories, Object permalinkParser, Object appNavigationStateService, Object roomMemberModerationRenderer, Object emojiPickerRenderer, CoroutineDispatchers coroutineDispatchers) {
        // EmptyNodeView is passed as the node's view, so the node itself has no content to draw.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.room = room;
        this.analyticsService = analyticsService;
        this.messageComposerPresenterFactory = messageComposerPresenterFactory;
        this.timelinePresenterFactory = timelinePresenterFactory;
        this.messagesPresenterFactory = messagesPresenterFactory;
        this.defaultActionListPresenterFactory = defaultActionListPresenterFactory;
        this.timelineItemPresenterFactories = timelineItemPresenterFactories;
        this.permalinkParser = permalinkParser;
        this.appNavigationStateService = appNavigationStateService;
        this.roomMemberModerationRenderer = roomMemberModerationRenderer;
        this.emojiPickerRenderer = emojiPickerRenderer;
        this.coroutineDispatchers = coroutineDispatchers;
    }
}
