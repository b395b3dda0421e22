/*
 * Joins a room on the user's behalf and, once the join succeeds, clears that room's messages from
 * the notification drawer for the current session. The nested MetroFactory holds four providers
 * and an integer classId, and its invoke method picks one construction branch by classId. That
 * branch calls each provider once, casts each result to the type the branch expects, and returns a
 * new object. The secondary constructors reorder their arguments into the primary slot order and
 * fix classId, so the constructor chosen decides which object invoke builds.
 */
package io.element.android.features.invite.impl

import android.content.Context

import io.element.android.libraries.architecture.merged.ImageLoader

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.messages.impl.timeline.factories.event.TimelineItemContentFactory
import io.element.android.features.messages.impl.utils.messagesummary.DefaultMessageSummaryFormatter
import io.element.android.features.preferences.impl.moderation.DefaultMediaPreviewConfigStateStore
import io.element.android.features.preferences.impl.tasks.DefaultMarkRoomAsRead
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.deeplink.impl.usecase.DefaultInviteFriendsUseCase
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.api.room.BaseRoom
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaviewer.impl.datasource.MediaItemsPostProcessor
import io.element.android.libraries.mediaviewer.impl.datasource.MediaTimeline
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaGalleryDataSource
import io.element.android.libraries.mediaviewer.impl.datasource.TimelineMediaItemsFactory
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStore
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultActiveNotificationsProvider
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.factories.action.MarkAsReadActionFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.intent.DefaultIntentProvider

import kotlinx.coroutines.CoroutineScope

import io.element.android.libraries.architecture.merged.Dispatcher

import io.element.android.libraries.architecture.merged.Printer

// Accepts a room invite: the user joins the room through the join-room use case, and the room's notification goes.
class DefaultAcceptInvite(
    private val client: MatrixClient,
    private val joinRoom: DefaultJoinRoom,
    private val notificationCleaner: DefaultNotificationDrawerManager,
    private val seenInvitesStore: DefaultSeenInvitesStore,
) {
    /**
     * The result of joinRoom is passed through unchanged; onSuccess runs the drawer cleanup only
     * on a successful join, so a failed join leaves the notifications in place and returns the
     * failure. The session id is read after casting client to RustMatrixClient, so any other
     * MatrixClient implementation makes this line throw ClassCastException.
     */
    suspend operator fun invoke(roomId: String): Result<Unit> =
        joinRoom(roomId).onSuccess { notificationCleaner.clearMessagesForRoom((client as RustMatrixClient).sessionId, roomId) }

    // Shared factory: classId selects which object is built from the four providers.
    class MetroFactory(
        val client: InstanceFactory<*>,
        val joinRoom: Provider<*>,
        val notificationCleaner: Provider<*>,
        val seenInvitesStore: Provider<*>,
        val classId: Int,
    ) : Factory<Any> {
        /**
         * Fixes classId to 9, so invoke builds DefaultPushHistoryService. For example, arguments
         * (a, b, c, d) become primary slots client=d, joinRoom=a, notificationCleaner=b,
         * seenInvitesStore=c, giving DefaultPushHistoryService(a as PushDatabaseImpl, b as
         * SystemClock, c as CoroutineDispatchers, d as Context).
         */
        constructor(
            joinRoom: Provider<*>,
            notificationCleaner: NoopScreenTracker.MetroFactory,
            seenInvitesStore: Provider<*>,
            client: InstanceFactory<*>,
        ) : this(client, joinRoom, notificationCleaner, seenInvitesStore, 9)

        /**
         * Fixes classId to 15, which no branch lists, so invoke falls to the else branch and
         * builds a Dispatcher.
         */
        constructor(
            joinRoom: DefaultOAuthUrlParser.MetroFactory,
            notificationCleaner: IgnoredUsersTest.MetroFactory,
            client: InstanceFactory<*>,
            seenInvitesStore: DefaultTestPush.MetroFactory,
        ) : this(client, joinRoom, notificationCleaner, seenInvitesStore, 15)

        /**
         * Fixes classId to 7, so invoke builds DefaultInviteFriendsUseCase, reading joinRoom as
         * the string provider and seenInvitesStore as the permalink builder.
         */
        constructor(
            joinRoom: DefaultTestPush.MetroFactory,
            client: InstanceFactory<*>,
            notificationCleaner: Provider<*>,
            seenInvitesStore: DefaultMxcTools.MetroFactory,
        ) : this(client, joinRoom, notificationCleaner, seenInvitesStore, 7)

        /**
         * Each call constructs a fresh object; nothing is cached between calls. A provider whose
         * value does not match the cast in the chosen branch makes the call throw
         * ClassCastException before any constructor runs.
         */
        override fun invoke(): Any {
            // Only ids 0 to 14 have their own branches; any other value, negative ones included,
            // takes the else branch.
            when (classId) {
                // Only this id builds DefaultAcceptInvite itself, with the four slots matching the
                // primary constructor's names and order.
                0 -> {
                    val matrixClient = client.invoke() as MatrixClient
                    val defaultJoinRoom = joinRoom.invoke() as DefaultJoinRoom
                    val drawerManager = notificationCleaner.invoke() as DefaultNotificationDrawerManager
                    val store = seenInvitesStore.invoke() as DefaultSeenInvitesStore
                    return DefaultAcceptInvite(matrixClient, defaultJoinRoom, drawerManager, store)
                }
                1 -> {
                    val context = client.invoke() as Context
                    val clientProvider = joinRoom.invoke() as MatrixClientProvider
                    val holder = notificationCleaner.invoke() as DefaultImageLoaderHolder
                    val bitmapLoader = seenInvitesStore.invoke() as DefaultNotificationBitmapLoader
                    // Returns the ImageLoader.Builder instance as it is; this branch does not call
                    // build on it.
                    return ImageLoader.Builder(context, clientProvider, holder, bitmapLoader)
                }
                2 -> {
                    val room = client.invoke() as JoinedRustRoom
                    val contentFactory = joinRoom.invoke() as TimelineItemContentFactory
                    val summaryFormatter = notificationCleaner.invoke() as DefaultMessageSummaryFormatter
                    val dateFormatter = seenInvitesStore.invoke() as DefaultDateFormatter
                    // Ids 2, 3 and 4 all produce LoginModePresenter from different argument types.
                    // Each passes its own trailing number, here 9, then 12 and 13.
                    return LoginModePresenter(room, contentFactory, summaryFormatter, dateFormatter, 9)
                }
                3 -> {
                    val matrixClient = client.invoke() as MatrixClient
                    val featureFlagService = joinRoom.invoke() as DefaultFeatureFlagService
                    val clipboardHelper = notificationCleaner.invoke() as AndroidClipboardHelper
                    val snackbarDispatcher = seenInvitesStore.invoke() as SnackbarDispatcher
                    return LoginModePresenter(matrixClient, featureFlagService, clipboardHelper, snackbarDispatcher, 12)
                }
                4 -> {
                    val matrixClient = client.invoke() as MatrixClient
                    val sessionPreferencesStore = joinRoom.invoke() as DefaultSessionPreferencesStore
                    val mediaPreviewStore = notificationCleaner.invoke() as DefaultMediaPreviewConfigStateStore
                    val scope = seenInvitesStore.invoke() as CoroutineScope
                    // The CoroutineScope comes from the seenInvitesStore slot, so that provider
                    // must yield a scope for this id.
                    return LoginModePresenter(matrixClient, sessionPreferencesStore, mediaPreviewStore, scope, 13)
                }
                5 -> {
                    val matrixClient = client.invoke() as MatrixClient
                    val drawerManager = joinRoom.invoke() as DefaultNotificationDrawerManager
                    val sessionPreferencesStore = notificationCleaner.invoke() as DefaultSessionPreferencesStore
                    val dispatchers = seenInvitesStore.invoke() as CoroutineDispatchers
                    // The drawer manager comes from the joinRoom slot here, while branch 0 takes
                    // it from notificationCleaner.
                    return DefaultMarkRoomAsRead(matrixClient, drawerManager, sessionPreferencesStore, dispatchers)
                }
                6 -> {
                    val room = client.invoke() as JoinedRustRoom
                    val dispatchers = joinRoom.invoke() as CoroutineDispatchers
                    val presenter = notificationCleaner.invoke() as Presenter<*>
                    val encryptionService = seenInvitesStore.invoke() as RustEncryptionService
                    // The third argument is cast only to Presenter with a star projection, so its
                    // state type is not checked at this point.
                    return SharePresenter(room, dispatchers, presenter, encryptionService)
                }
                7 -> {
                    // The joinRoom provider is invoked before client here. That order only matters
                    // if a provider has side effects when invoked.
                    val stringProvider = joinRoom.invoke() as AndroidStringProvider
                    val matrixClient = client.invoke() as MatrixClient
                    val buildMeta = notificationCleaner.invoke() as BuildMeta
                    val permalinkBuilder = seenInvitesStore.invoke() as DefaultPermalinkBuilder
                    return DefaultInviteFriendsUseCase(stringProvider, matrixClient, buildMeta, permalinkBuilder)
                }
                8 -> {
                    val room = client.invoke() as BaseRoom
                    val timeline = joinRoom.invoke() as MediaTimeline
                    val itemsFactory = notificationCleaner.invoke() as TimelineMediaItemsFactory
                    val postProcessor = seenInvitesStore.invoke() as MediaItemsPostProcessor
                    return TimelineMediaGalleryDataSource(room, timeline, itemsFactory, postProcessor)
                }
                9 -> {
                    // The context provider in the client slot is invoked last, after the database,
                    // clock and dispatchers providers.
                    val pushDatabase = joinRoom.invoke() as PushDatabaseImpl
                    val clock = notificationCleaner.invoke() as SystemClock
                    val dispatchers = seenInvitesStore.invoke() as CoroutineDispatchers
                    val context = client.invoke() as Context
                    return DefaultPushHistoryService(pushDatabase, clock, dispatchers, context)
                }
                10 -> {
                    val context = client.invoke() as Context
                    val intentProvider = joinRoom.invoke() as DefaultIntentProvider
                    val clock = notificationCleaner.invoke() as SystemClock
                    val actionIds = seenInvitesStore.invoke() as NotificationActionIds
                    // Returns a Printer built from the context, the intent provider, the clock and
                    // the notification action ids.
                    return Printer(context, intentProvider, clock, actionIds)
                }
                11 -> {
                    val context = client.invoke() as Context
                    val actionIds = joinRoom.invoke() as NotificationActionIds
                    val stringProvider = notificationCleaner.invoke() as AndroidStringProvider
                    val clock = seenInvitesStore.invoke() as SystemClock
                    // Ids 11, 12, 13 and 14 read the same slots with the same casts, so any of
                    // them yields an equivalent MarkAsReadActionFactory.
                    return MarkAsReadActionFactory(context, actionIds, stringProvider, clock)
                }
                12 -> {
                    val context = client.invoke() as Context
                    val actionIds = joinRoom.invoke() as NotificationActionIds
                    val stringProvider = notificationCleaner.invoke() as AndroidStringProvider
                    val clock = seenInvitesStore.invoke() as SystemClock
                    return MarkAsReadActionFactory(context, actionIds, stringProvider, clock)
                }
                13 -> {
                    val context = client.invoke() as Context
                    val actionIds = joinRoom.invoke() as NotificationActionIds
                    val stringProvider = notificationCleaner.invoke() as AndroidStringProvider
                    val clock = seenInvitesStore.invoke() as SystemClock
                    return MarkAsReadActionFactory(context, actionIds, stringProvider, clock)
                }
                14 -> {
                    val context = client.invoke() as Context
                    val actionIds = joinRoom.invoke() as NotificationActionIds
                    val stringProvider = notificationCleaner.invoke() as AndroidStringProvider
                    val clock = seenInvitesStore.invoke() as SystemClock
                    return MarkAsReadActionFactory(context, actionIds, stringProvider, clock)
                }
                else -> {
                    // The secondary constructor that fixes classId 15 lands here. The client slot
                    // is read as a Context, and the trailing 5 is passed to Dispatcher unchanged.
                    val activeNotificationsProvider = joinRoom.invoke() as DefaultActiveNotificationsProvider
                    val displayer = notificationCleaner.invoke() as DefaultNotificationDisplayer
                    val context = client.invoke() as Context
                    val stringProvider = seenInvitesStore.invoke() as AndroidStringProvider
                    return Dispatcher(activeNotificationsProvider, displayer, context, stringProvider, 5)
                }
            }
        }
    }
}
