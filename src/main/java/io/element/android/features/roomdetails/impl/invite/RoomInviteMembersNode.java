package io.element.android.features.roomdetails.impl.invite;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the room invite members screen: it holds the dependencies its factory hands it. */
public final class RoomInviteMembersNode extends Node {
    private final AnalyticsService analyticsService;
    private final Object defaultInvitePeopleRenderer;
    private final Object joinedRustRoom;
    private final Object defaultInvitePeoplePresenterFactory;

    public RoomInviteMembersNode(BuildContext buildContext, List<? extends Plugin> plugins, AnalyticsService analyticsService, Object defaultInvitePeopleRenderer, Object joinedRustRoom, Object defaultInvitePeoplePresenterFactory) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.analyticsService = analyticsService;
        this.defaultInvitePeopleRenderer = defaultInvitePeopleRenderer;
        this.joinedRustRoom = joinedRustRoom;
        this.defaultInvitePeoplePresenterFactory = defaultInvitePeoplePresenterFactory;
    }
}
