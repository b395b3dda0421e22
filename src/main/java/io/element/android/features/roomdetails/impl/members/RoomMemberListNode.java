/*
 * Holds a presenter, the analytics service and a member moderation renderer passed to its
 * constructor, and hands its build context and plugins to Node with EmptyNodeView, so the node
 * draws nothing of its own.
 */
package io.element.android.features.roomdetails.impl.members;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;
import io.element.android.features.share.impl.SharePresenter;
import io.element.android.services.analytics.api.AnalyticsService;
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer;
import java.util.List;

/** The list of a room's members. */
public final class RoomMemberListNode extends Node {
    private final SharePresenter presenter;
    private final AnalyticsService analyticsService;
    private final DefaultRoomMemberModerationRenderer roomMemberModerationRenderer;

    public RoomMemberListNode(BuildContext buildContext, List<? extends Plugin> plugins, SharePresenter presenter, AnalyticsService analyticsService, DefaultRoomMemberModerationRenderer roomMemberModerationRenderer) {
        // EmptyNodeView is a shared instance, so no view object is created for each node.
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.presenter = presenter;
        this.analyticsService = analyticsService;
        this.roomMemberModerationRenderer = roomMemberModerationRenderer;
    }
}
