package io.element.android.features.roomdetails.impl;

import com.bumble.appyx.core.modality.BuildContext;
import com.bumble.appyx.core.node.EmptyNodeView;
import com.bumble.appyx.core.node.Node;
import com.bumble.appyx.core.plugin.Plugin;

import dev.zacsweers.metro.Provider;

import io.element.android.features.poll.impl.history.DefaultPollHistoryEntryPoint;
import io.element.android.services.analytics.api.AnalyticsService;

import java.util.List;

/** Node of the room details flow screen: it holds the dependencies its factory hands it. */
public final class RoomDetailsFlowNode extends Node {
    private final DefaultPollHistoryEntryPoint pollHistoryEntryPoint;
    private final Object elementCallEntryPoint;
    private final Object room;
    private final AnalyticsService analyticsService;
    private final Object messagesEntryPoint;
    private final Object knockRequestsListEntryPoint;
    private final Object mediaViewerEntryPoint;
    private final Object nioMover;
    private final Object outgoingVerificationEntryPoint;
    private final Object reportRoomEntryPoint;
    private final Object changeRoomMemberRolesEntryPoint;
    private final Object rolesAndPermissionsEntryPoint;
    private final Object securityAndPrivacyEntryPoint;
    private final Object roomDetailsEditEntryPoint;

    public RoomDetailsFlowNode(BuildContext buildContext, List<? extends Plugin> plugins, DefaultPollHistoryEntryPoint pollHistoryEntryPoint, Object elementCallEntryPoint, Object room, AnalyticsService analyticsService, Object messagesEntryPoint, Object knockRequestsListEntryPoint, Object mediaViewerEntryPoint, Object nioMover, Object outgoingVerificationEntryPoint, Object reportRoomEntryPoint, Object changeRoomMemberRolesEntryPoint, Object rolesAndPermissionsEntryPoint, Object securityAndPrivacyEntryPoint, Object roomDetailsEditEntryPoint) {
        super(buildContext, EmptyNodeView.INSTANCE, plugins);
        this.pollHistoryEntryPoint = pollHistoryEntryPoint;
        this.elementCallEntryPoint = elementCallEntryPoint;
        this.room = room;
        this.analyticsService = analyticsService;
        this.messagesEntryPoint = messagesEntryPoint;
        this.knockRequestsListEntryPoint = knockRequestsListEntryPoint;
        this.mediaViewerEntryPoint = mediaViewerEntryPoint;
        this.nioMover = nioMover;
        this.outgoingVerificationEntryPoint = outgoingVerificationEntryPoint;
        this.reportRoomEntryPoint = reportRoomEntryPoint;
        this.changeRoomMemberRolesEntryPoint = changeRoomMemberRolesEntryPoint;
        this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
        this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
        this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
    }

    /** The providers of this node's dependencies, as the node factories read them. */
    public static final class MetroFactory {
        public final Provider elementCallEntryPoint;
        public final Provider room;
        public final Provider analyticsService;
        public final Provider messagesEntryPoint;
        public final Provider knockRequestsListEntryPoint;
        public final Provider mediaViewerEntryPoint;
        public final Provider outgoingVerificationEntryPoint;
        public final Provider reportRoomEntryPoint;
        public final Provider changeRoomMemberRolesEntryPoint;
        public final Provider rolesAndPermissionsEntryPoint;
        public final Provider securityAndPrivacyEntryPoint;
        public final Provider roomDetailsEditEntryPoint;

        public MetroFactory(Provider elementCallEntryPoint, Provider room, Provider analyticsService, Provider messagesEntryPoint, Provider knockRequestsListEntryPoint, Provider mediaViewerEntryPoint, Provider outgoingVerificationEntryPoint, Provider reportRoomEntryPoint, Provider changeRoomMemberRolesEntryPoint, Provider rolesAndPermissionsEntryPoint, Provider securityAndPrivacyEntryPoint, Provider roomDetailsEditEntryPoint) {
            this.elementCallEntryPoint = elementCallEntryPoint;
            this.room = room;
            this.analyticsService = analyticsService;
            this.messagesEntryPoint = messagesEntryPoint;
            this.knockRequestsListEntryPoint = knockRequestsListEntryPoint;
            this.mediaViewerEntryPoint = mediaViewerEntryPoint;
            this.outgoingVerificationEntryPoint = outgoingVerificationEntryPoint;
            this.reportRoomEntryPoint = reportRoomEntryPoint;
            this.changeRoomMemberRolesEntryPoint = changeRoomMemberRolesEntryPoint;
            this.rolesAndPermissionsEntryPoint = rolesAndPermissionsEntryPoint;
            this.securityAndPrivacyEntryPoint = securityAndPrivacyEntryPoint;
            this.roomDetailsEditEntryPoint = roomDetailsEditEntryPoint;
        }
    }
}
