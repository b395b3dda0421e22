package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.features.forward.impl.ForwardMessagesNode
import io.element.android.features.forward.impl.ForwardMessagesPresenter
import io.element.android.libraries.roomselect.impl.DefaultRoomSelectEntryPoint
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.knockrequests.impl.list.DefaultKnockRequestsListEntryPoint
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.messages.impl.MessagesFlowNode
import io.element.android.features.messages.impl.MessagesNode
import io.element.android.features.messages.impl.MessagesPresenter
import io.element.android.features.messages.impl.actionlist.DefaultActionListPresenter
import io.element.android.features.messages.impl.messagecomposer.MessageComposerPresenter
import io.element.android.features.messages.impl.pinned.DefaultPinnedEventsTimelineProvider
import io.element.android.features.messages.impl.timeline.TimelineController
import io.element.android.features.messages.impl.timeline.TimelinePresenter
import io.element.android.features.messages.impl.timeline.di.TimelineItemPresenterFactories
import io.element.android.features.poll.impl.create.DefaultCreatePollEntryPoint
import io.element.android.features.roommembermoderation.impl.DefaultRoomMemberModerationRenderer
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.merged.AssetHelper
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.ui.media.contentvalidation.DefaultEventContentValidationCache
import io.element.android.libraries.matrix.ui.messages.RoomMemberProfilesCache
import io.element.android.libraries.matrix.ui.messages.RoomNamesCache
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.libraries.textcomposer.mentions.MentionSpanTheme
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.slashcommands.impl.CommandExecutor
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.space.impl.SpaceFlowNode
import io.element.android.features.space.impl.di.SpaceFlowGraph
import io.element.android.libraries.architecture.merged.Retrofit
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.matrix.impl.spaces.RustSpaceService
import io.element.android.features.location.impl.share.ShareLocationNode
import io.element.android.features.location.impl.share.ShareLocationPresenter
import io.element.android.features.location.impl.show.ShowLocationNode
import io.element.android.features.location.impl.show.ShowLocationPresenter
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import kotlin.reflect.KClass
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.features.messages.impl.crypto.sendfailure.VerifiedUserSendFailureFactory
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.DefaultRolesAndPermissionsEntryPoint
import io.element.android.features.roomdetails.impl.RoomDetailsFlowNode
import io.element.android.features.roomdetails.impl.RoomDetailsNode
import io.element.android.features.roomdetails.impl.RoomDetailsPresenter
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersNode
import io.element.android.features.invitepeople.impl.DefaultInvitePeoplePresenter
import io.element.android.features.invitepeople.impl.DefaultInvitePeopleRenderer
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.features.roomdetailsedit.impl.DefaultRoomDetailsEditEntryPoint
import io.element.android.features.securityandprivacy.impl.DefaultSecurityAndPrivacyEntryPoint
import io.element.android.features.securityandprivacy.impl.SecurityAndPrivacyFlowNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyNode
import io.element.android.features.securityandprivacy.impl.root.SecurityAndPrivacyPresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.space.impl.leave.LeaveSpaceNode
import io.element.android.features.space.impl.leave.LeaveSpacePresenter
import io.element.android.features.space.impl.root.SpaceNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.space.impl.settings.SpaceSettingsFlowNode
import io.element.android.features.space.impl.settings.SpaceSettingsNode
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.libraries.architecture.merged.ImageLoader
import io.element.android.libraries.matrix.impl.core.RustSendHandle

/** Makes the dependency graph of a room for the room flows. */
class DefaultRoomGraphFactory(private val appGraph: AppGraph.Impl, private val sessionGraph: NodeFactoriesBindings, private val matrixClient: Provider<*>) {
    /** The graph of [roomId], a room the session has joined. */
    fun create(roomId: String): RoomGraph {
        val client = matrixClient() as RustMatrixClient
        return RoomGraph(appGraph, sessionGraph, client, JoinedRustRoom(client.roomListService.room(roomId), client.sessionId))
    }
}

/**
 * The graph of one joined room, over its session's: the room and what its flows are built with,
 * and the node factories of the messages flow (LogoutNodeAssistedFactory.Impl 24 and 25), the file viewer's, the space's and the
 * room details' (with the invite screen's).
 */
class RoomGraph(private val appGraph: AppGraph.Impl, private val sessionGraph: NodeFactoriesBindings, private val client: RustMatrixClient, val room: JoinedRustRoom) : NodeFactoriesBindings {
    private fun <T> single(make: () -> T): Provider<T> = DoubleCheck.provider(Provider { make() })

    private val unit = InstanceFactory(Unit)

    private val messagesFlowNodeFactory = MessagesFlowNode.MetroFactory(
        InstanceFactory(client.roomListService),
        InstanceFactory(UserId(client.sessionId)),
        single { DefaultCreatePollEntryPoint() },
        appGraph.defaultElementCallEntryPointProvider,
        single { DefaultMediaViewerEntryPoint() },
        single { DefaultForwardEntryPoint() },
        appGraph.noopAnalyticsServiceProvider,
        single { DefaultLocationService(appGraph.defaultJsonProvider()) },
        InstanceFactory(room),
        single { RoomMemberProfilesCache() },
        single { RoomNamesCache() },
        LoginModePresenter.MetroFactory(InstanceFactory(Unit), InstanceFactory(Unit), InstanceFactory(Unit), InstanceFactory(Unit), 24),
        single { MentionSpanTheme() },
        single { DefaultPinnedEventsTimelineProvider() },
        single { TimelineController() },
        single { DefaultKnockRequestsListEntryPoint() },
        appGraph.dateFormatterProvider,
        appGraph.providesCoroutineDispatchersProvider,
        // The pass-through branch of DefaultKnockRoom.MetroFactory hands the asset helper on.
        DefaultKnockRoom.MetroFactory(single { AssetHelper() }, 24),
    )

    private val messagesNodeFactory = MessagesNode.MetroFactory(
        InstanceFactory(appGraph.contextInstance),
        appGraph.providesAppCoroutineScopeProvider,
        InstanceFactory(room),
        appGraph.noopAnalyticsServiceProvider,
        single { messageComposerPresenterFactory(appGraph, client, room) },
        // The timeline retries the room's failed sends through SendQueues.MetroFactory id 11's presenter (over the room).
        single { TimelinePresenter.Factory.Impl(SendQueues.MetroFactory(InstanceFactory(room), single { VerifiedUserSendFailureFactory() }, 11)) },
        single { MessagesPresenter.Factory.Impl() },
        single { DefaultActionListPresenter.Factory.Impl() },
        single { TimelineItemPresenterFactories() },
        single { DefaultMediaPlayer() },
        single { DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10)).invoke() },
        // The knock requests banner renderer: no file names what it holds, and the node takes it unchecked.
        Provider { null },
        single { DefaultRoomMemberModerationRenderer() },
        single { DefaultEventContentValidationCache() },
        single { DefaultEmojiPickerRenderer() },
        appGraph.providesCoroutineDispatchersProvider,
    )

    // The messages flow's location screens (LogoutNodeAssistedFactory.Impl 2 and 3) and the room's media gallery
    // (RoomSelectNodeAssistedFactory.Impl 7).
    private val locationAndMediaFactories = mapOf(
        ShareLocationNode::class to LogoutNodeAssistedFactory.Impl(2, ShareNode.MetroFactory(single { ShareLocationPresenter.Factory.Impl() }, appGraph.noopAnalyticsServiceProvider)),
        ShowLocationNode::class to LogoutNodeAssistedFactory.Impl(3, ShareNode.MetroFactory(single { ShowLocationPresenter.Factory.Impl() }, appGraph.noopAnalyticsServiceProvider)),
        MediaGalleryFlowNode::class to RoomSelectNodeAssistedFactory.Impl(7, StartChatFlowNode.MetroFactory(single { DefaultMediaViewerEntryPoint() })),
        // The file viewer (Impl 5) as the session's, its presenter given this room's client to load the files with.
        FileViewerNode::class to ((sessionGraph.nodeFactories()[FileViewerNode::class] as RoomSelectNodeAssistedFactory.Impl).delegateFactory as ShareNode.MetroFactory).let {
            val presenterFactory = MediaViewerPresenter.MetroFactory(InstanceFactory(appGraph.contextInstance), appGraph.providesCoroutineDispatchersProvider, unit, unit, InstanceFactory(client))
            RoomSelectNodeAssistedFactory.Impl(5, ShareNode.MetroFactory(single { FileViewerPresenter.Factory.Impl(presenterFactory) }, it.roomSelectEntryPoint))
        },
    )

    override fun nodeFactories(): Map<KClass<*>, Any> = sessionGraph.nodeFactories() + locationAndMediaFactories + mapOf(
        MessagesFlowNode::class to LogoutNodeAssistedFactory.Impl(24, messagesFlowNodeFactory),
        MessagesNode::class to LogoutNodeAssistedFactory.Impl(25, messagesNodeFactory),
        // A space's flow (ShareNodeAssistedFactory.Impl 18 reads the Retrofit holder's fields): the space's rooms
        // come from the session's space service.
        SpaceFlowNode::class to ShareNodeAssistedFactory.Impl(
            18,
            Retrofit().apply {
                serviceMethodCache = InstanceFactory(room)
                callFactory = single { RustSpaceService(client.roomListService) }
                baseUrl = InstanceFactory(object : SpaceFlowGraph.Factory {})
                converterFactories = single { DefaultCreateRoomEntryPoint() }
                callAdapterFactories = single { DefaultChangeRoomMemberRolesEntyPoint() }
                callbackExecutor = InstanceFactory(client.sessionCoroutineScope)
            },
        ),
        // The space's rooms (ShareNodeAssistedFactory.Impl 21 reads the ImageLoader.Builder holder's fields): the space's
        // presenter (SpacePresenter.MetroFactory id 2, over the space's rooms, its room and the session's invite acceptance)
        // and the node over the space's room list.
        SpaceNode::class to RustSpaceService(client.roomListService).spaceRoomList(room.innerRoom.id()).let { spaceRoomList ->
            ShareNodeAssistedFactory.Impl(
                21,
                ImageLoader.Builder(
                    SpacePresenter.MetroFactory(InstanceFactory(spaceRoomList), InstanceFactory(room), (sessionGraph as SessionGraphImpl).acceptInviteProvider, unit, unit, unit, unit, unit, 2),
                    InstanceFactory(client),
                    InstanceFactory(spaceRoomList),
                    single { DefaultAcceptDeclineInviteView() },
                ),
            )
        },
        // The space's settings flow (Impl 22) and screen (Impl 23, whose presenter the pass-through branch of
        // DefaultKnockRoom.MetroFactory hands on: no file names what it holds, so it holds the space).
        SpaceSettingsFlowNode::class to ShareNodeAssistedFactory.Impl(
            22,
            FtueFlowNode.MetroFactory(single { DefaultSecurityAndPrivacyEntryPoint() }, single { DefaultRolesAndPermissionsEntryPoint() }, single { DefaultRoomDetailsEditEntryPoint() }),
        ),
        SpaceSettingsNode::class to ShareNodeAssistedFactory.Impl(23, RustSendHandle(DefaultKnockRoom.MetroFactory(single { LeaveSpacePresenter(room, null) }, 24))),
        // The room's security and privacy: their flow (Impl 13, over the room, which it hands its screen) and screen (Impl 16).
        SecurityAndPrivacyFlowNode::class to ShareNodeAssistedFactory.Impl(13, SignedOutNode.MetroFactory(InstanceFactory(room))),
        SecurityAndPrivacyNode::class to ShareNodeAssistedFactory.Impl(16, SignedOutNode.MetroFactory(InstanceFactory(SecurityAndPrivacyPresenter.Factory.Impl()))),
        // The space's leave screen (Impl 20 reads the SVG holder's fields): the client, the space's room and the leave presenter's factory.
        LeaveSpaceNode::class to ShareNodeAssistedFactory.Impl(20, SVG(InstanceFactory(client), InstanceFactory(room), InstanceFactory(LeaveSpacePresenter.Factory.Impl()), -1)),
        // The room's details: their flow (LabsNodeAssistedFactory.Impl 27) and screen (Impl 28).
        RoomDetailsFlowNode::class to LabsNodeAssistedFactory.Impl(
            27,
            RoomDetailsFlowNode.MetroFactory(
                appGraph.defaultElementCallEntryPointProvider,
                InstanceFactory(room), appGraph.noopAnalyticsServiceProvider, single { DefaultMessagesEntryPoint() }, single { DefaultKnockRequestsListEntryPoint() },
                single { DefaultMediaViewerEntryPoint() }, single { DefaultOutgoingVerificationEntryPoint() }, single { DefaultReportRoomEntryPoint() },
                single { DefaultChangeRoomMemberRolesEntyPoint() }, single { DefaultRolesAndPermissionsEntryPoint() }, single { DefaultSecurityAndPrivacyEntryPoint() },
                single { DefaultRoomDetailsEditEntryPoint() },
            ),
        ),
        RoomDetailsNode::class to LabsNodeAssistedFactory.Impl(
            28,
            RoomDetailsNode.MetroFactory(single { RoomDetailsPresenter.Factory.Impl() }, InstanceFactory(room), appGraph.noopAnalyticsServiceProvider, single { InternalLeaveRoomRenderer() }),
        ),
        // The room's invite screen (LabsNodeAssistedFactory.Impl's default branch reads the ImageLoader.Builder holder's fields):
        // the analytics service, the invite people renderer, the room and the invite people presenter's factory.
        RoomInviteMembersNode::class to LabsNodeAssistedFactory.Impl(
            29,
            ImageLoader.Builder(appGraph.noopAnalyticsServiceProvider, single { DefaultInvitePeopleRenderer() }, InstanceFactory(room), single { DefaultInvitePeoplePresenter.Factory.Impl() }),
        ),
        // Forwarding a message (RootFlowNodeAssistedFactory.Impl 14): the presenter over this room, the room picker's entry point, the session.
        ForwardMessagesNode::class to RootFlowNodeAssistedFactory.Impl(
            14,
            RoomFlowNode.MetroFactory(single { ForwardMessagesPresenter.Factory.Impl(room, client) }, single { DefaultRoomSelectEntryPoint() }, InstanceFactory(UserId(client.sessionId))),
        ),
    )

}

/**
 * The room graph's composer presenter factory, with the room's slash-command parser
 * (CommandParser.MetroFactory id 0, over the app's preferences store, feature flags and strings) and
 * executor (CommandExecutor.MetroFactory id 0, over the session's [client], the [room] and the
 * app's strings); the room keeps the handles of the sends.
 */
fun messageComposerPresenterFactory(appGraph: AppGraph.Impl, client: MatrixClient, room: JoinedRustRoom): MessageComposerPresenter.Factory.Impl {
    val commandParser = CommandParser.MetroFactory(appGraph.defaultAppPreferencesStoreProvider, appGraph.defaultFeatureFlagServiceProvider, appGraph.androidStringProvider, 0)
    val commandExecutor = CommandExecutor.MetroFactory(InstanceFactory(client), InstanceFactory(room), NoopScreenTracker.MetroFactory(0), appGraph.androidStringProvider)
    return MessageComposerPresenter.Factory.Impl(commandParser, commandExecutor) { room.sendHandles.add(it) }
}
