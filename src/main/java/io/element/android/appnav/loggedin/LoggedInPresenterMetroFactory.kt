/*
 * Builds a session presenter whose composition starts two background coroutine bodies and exposes
 * a sync-spinner flag, plus one factory class that can build four unrelated objects.
 * LoggedInPresenter.present launches the bodies chosen by ids 0 and 1 and wraps the current flag
 * value in a LoggedInState. MetroFactory stores ten providers in fixed slots. Each secondary
 * constructor fixes classId and decides which dependency goes into which slot, and invoke reads
 * the slots back in the matching order to call the right constructor. The slot names fit only the
 * presenter case, so in the other three cases each slot carries a different dependency.
 */
@file:Suppress("UNCHECKED_CAST")

package io.element.android.appnav.loggedin

import android.content.Context

import androidx.compose.foundation.text.TextDelegate
import androidx.core.app.NotificationManagerCompat

import io.element.android.libraries.architecture.merged.ImageLoader

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory

import io.element.android.appnav.root.RootPresenter
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.home.impl.search.GlobalSearchPresenter
import io.element.android.features.home.impl.search.RoomListSearchDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.networkmonitor.api.NetworkMonitor
import io.element.android.libraries.androidutils.filesize.AndroidFileSizeFormatter
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DefaultDateFormatter
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.api.permalink.PermalinkParser
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.permissions.impl.localnetwork.DefaultLocalNetworkPermissionAdvisor
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationBitmapLoader
import io.element.android.libraries.push.impl.notifications.channels.NotificationChannels
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.push.impl.notifications.factories.action.MarkAsReadActionFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.intent.DefaultIntentProvider

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import io.element.android.libraries.architecture.Presenter
import io.element.android.libraries.designsystem.bridge.EffectsKt

import io.element.android.libraries.architecture.merged.Printer

// Presents the logged-in state of a session: sync, push, verification and encryption status.
class LoggedInPresenter(
    val matrixClient: MatrixClient,
    val syncService: RustSyncService,
    val pushService: DefaultPushService,
    val sessionVerificationService: RustSessionVerificationService,
    val analyticsService: AnalyticsService,
    val encryptionService: RustEncryptionService,
    val buildMeta: BuildMeta,
    val networkMonitor: NetworkMonitor,
    val localNetworkPermissionAdvisor: DefaultLocalNetworkPermissionAdvisor,
    val permissionsPresenterFactory: DefaultPermissionsPresenter.Factory.Impl,
) : Presenter<LoggedInState> {
    /** Whether the sync spinner shows: kept by the block of id 0 from the sync state. */
    @JvmField val showSyncSpinner = mutableStateOf(false)

    /** Starts, once, the watch of the session: the block of id 0 and the verification and recovery state of id 1. */
    override fun present(composer: Composer, changed: Int): LoggedInState {
        // Opens a replaceable group that endReplaceGroup below closes. The two calls must stay
        // balanced on every path, so no early return may sit between them.
        composer.startReplaceGroup(-1301733190)
        // First effect, running body 0, which launches one more coroutine in the effect's scope.
        // The cast lets the suspend lambda class be passed where a Function2 of a scope and a
        // continuation is expected, which is the JVM shape of a suspend function with one
        // parameter.
        EffectsKt.LaunchedEffect(Unit, `LoggedInPresenter$present$1$1`(this, 0) as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 6)
        // Second effect, running body 1, which combines the verification status flow with the
        // recovery state flow and collects the result in the effect's scope.
        EffectsKt.LaunchedEffect(Unit, `LoggedInPresenter$present$1$1`(this, 1) as Function2<CoroutineScope, Continuation<Unit>, Any?>, composer, 6)
        // Reading showSyncSpinner.value during composition records a state read. A later write of
        // the flag therefore makes this presenter recompose and return a fresh LoggedInState.
        val state = LoggedInState(showSyncSpinner.value)
        composer.endReplaceGroup()
        // The state is returned only after the group is closed, keeping the start and end calls
        // paired.
        return state
    }

    /**
     * Factory shared by several bindings: [classId] selects which object [invoke] builds
     * and how the stored providers are interpreted.
     */
    class MetroFactory private constructor(
        @JvmField val classId: Int,
        val matrixClient: InstanceFactory<*>,
        @JvmField val syncService: Provider<*>,
        @JvmField val pushService: Provider<*>,
        @JvmField val sessionVerificationService: Provider<*>,
        @JvmField val encryptionService: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val networkMonitor: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val localNetworkPermissionAdvisor: Provider<*>,
        @JvmField val permissionsPresenterFactory: Provider<*>,
    ) : Factory<Any> {
        /**
         * Builds a new object on each call and invokes every provider it reads again each time,
         * with no caching here. The branch follows classId, which only the constructors set: 0 for
         * the presenter, 1 for the call manager, 2 for the global search presenter, and any other
         * value, 3 from the last constructor, for the notification creator. Each cast throws if a
         * slot yields an object of another type, so a slot must be filled by the constructor that
         * matches the branch reading it.
         */
        override fun invoke(): Any = when (classId) {
            // Presenter case: every slot is read under its own name and in the presenter's
            // parameter order. The analytics slot is read fifth, although it comes eighth in the
            // primary constructor.
            0 -> {
                val matrixClient = matrixClient.invoke() as MatrixClient
                val syncService = syncService.invoke() as RustSyncService
                val pushService = pushService.invoke() as DefaultPushService
                val sessionVerificationService = sessionVerificationService.invoke() as RustSessionVerificationService
                val analyticsService = analyticsService.invoke() as AnalyticsService
                val encryptionService = encryptionService.invoke() as RustEncryptionService
                val buildMeta = buildMeta.invoke() as BuildMeta
                val networkMonitor = networkMonitor.invoke() as NetworkMonitor
                val localNetworkPermissionAdvisor = localNetworkPermissionAdvisor.invoke() as DefaultLocalNetworkPermissionAdvisor
                val permissionsPresenterFactory = permissionsPresenterFactory.invoke() as DefaultPermissionsPresenter.Factory.Impl
                LoggedInPresenter(
                    matrixClient,
                    syncService,
                    pushService,
                    sessionVerificationService,
                    analyticsService,
                    encryptionService,
                    buildMeta,
                    networkMonitor,
                    localNetworkPermissionAdvisor,
                    permissionsPresenterFactory,
                )
            }
            // Call-manager case, filled by the constructor whose third parameter is the printer.
            // Here matrixClient holds the Context, syncService the coroutine scope,
            // localNetworkPermissionAdvisor the printer and permissionsPresenterFactory the image
            // loader builder.
            1 -> {
                val context = matrixClient.invoke() as Context
                val appCoroutineScope = syncService.invoke() as CoroutineScope
                val printer = localNetworkPermissionAdvisor.invoke() as Printer
                val imageLoaderBuilder = permissionsPresenterFactory.invoke() as ImageLoader.Builder
                // The remaining slots are read in the order that constructor assigned them. For
                // example, pushService carries the NotificationManagerCompat and networkMonitor
                // the SystemClock.
                val notificationManagerCompat = pushService.invoke() as NotificationManagerCompat
                val matrixClientProvider = sessionVerificationService.invoke() as MatrixClientProvider
                val currentCallService = analyticsService.invoke() as DefaultCurrentCallService
                val appForegroundStateService = encryptionService.invoke() as DefaultAppForegroundStateService
                val imageLoaderHolder = buildMeta.invoke() as DefaultImageLoaderHolder
                val systemClock = networkMonitor.invoke() as SystemClock
                // Arguments follow the call manager's parameter order, not the storage order of
                // the slots they came from.
                DefaultActiveCallManager(
                    context,
                    appCoroutineScope,
                    printer,
                    imageLoaderBuilder,
                    notificationManagerCompat,
                    matrixClientProvider,
                    currentCallService,
                    appForegroundStateService,
                    imageLoaderHolder,
                    systemClock,
                )
            }
            // Search case, built by the constructor that starts with dataSourceFactory. Trace:
            // that constructor puts dataSourceFactory into syncService and messageSearchService
            // into localNetworkPermissionAdvisor, and this branch reads those two slots back and
            // casts them to the data source factory and the message search service.
            2 -> {
                val dataSourceFactory = syncService.invoke() as RoomListSearchDataSource.Factory.Impl
                val messageSearchService = localNetworkPermissionAdvisor.invoke() as RustMessageSearchService
                val featureFlagService = pushService.invoke() as DefaultFeatureFlagService
                val roomLastMessageFormatter = sessionVerificationService.invoke() as DefaultRoomLatestEventFormatter
                val dateFormatter = analyticsService.invoke() as DefaultDateFormatter
                val fileSizeFormatter = encryptionService.invoke() as AndroidFileSizeFormatter
                val permalinkParser = buildMeta.invoke() as PermalinkParser
                val dispatchers = networkMonitor.invoke() as CoroutineDispatchers
                // The Matrix client comes from the same slot as in the presenter case, but it is
                // read later because the search presenter takes it ninth.
                val matrixClient = matrixClient.invoke() as MatrixClient
                val textDelegate = permissionsPresenterFactory.invoke() as TextDelegate
                GlobalSearchPresenter(
                    dataSourceFactory,
                    messageSearchService,
                    featureFlagService,
                    roomLastMessageFormatter,
                    dateFormatter,
                    fileSizeFormatter,
                    permalinkParser,
                    dispatchers,
                    matrixClient,
                    textDelegate,
                )
            }
            else -> {
                // Notification case, reached for classId 3 from the last constructor. As in the
                // call-manager case, the Context comes from the matrixClient slot, while the
                // channels come from syncService.
                val context = matrixClient.invoke() as Context
                val notificationChannels = syncService.invoke() as NotificationChannels
                val stringProvider = pushService.invoke() as AndroidStringProvider
                // In this case the build metadata sits in the sessionVerificationService slot, not
                // the buildMeta slot, which holds the first action factory instead.
                val buildMeta = sessionVerificationService.invoke() as BuildMeta
                val printer = encryptionService.invoke() as Printer
                // The this. qualifier is needed because the local buildMeta declared above shadows
                // the stored provider. Without it, the name would refer to that local BuildMeta
                // value.
                val markAsReadActionFactory = this.buildMeta.invoke() as MarkAsReadActionFactory
                val quickReplyActionFactory = networkMonitor.invoke() as MarkAsReadActionFactory
                // The bitmap loader comes from the analyticsService slot.
                val defaultNotificationBitmapLoader = analyticsService.invoke() as DefaultNotificationBitmapLoader
                val markRoomAsReadActionFactory = localNetworkPermissionAdvisor.invoke() as MarkAsReadActionFactory
                val markRoomAsReadAndFollowUpActionFactory = permissionsPresenterFactory.invoke() as MarkAsReadActionFactory
                // Arguments go to the notification creator in the same order as the slot reads
                // above.
                DefaultNotificationCreator(
                    context,
                    notificationChannels,
                    stringProvider,
                    buildMeta,
                    printer,
                    markAsReadActionFactory,
                    quickReplyActionFactory,
                    defaultNotificationBitmapLoader,
                    markRoomAsReadActionFactory,
                    markRoomAsReadAndFollowUpActionFactory,
                )
            }
        }

        /**
         * Presenter constructor, fixing classId to 0 and storing each argument in the slot of the
         * same name, so branch 0 of invoke reads them back unchanged. Named arguments keep the
         * differing position of analyticsService, fifth here and eighth in the primary
         * constructor, from shifting any slot.
         */
        constructor(
            matrixClient: InstanceFactory<*>,
            syncService: DefaultAudioFocus.MetroFactory,
            pushService: Provider<*>,
            sessionVerificationService: DefaultAudioFocus.MetroFactory,
            analyticsService: Provider<*>,
            encryptionService: DefaultAudioFocus.MetroFactory,
            buildMeta: Provider<*>,
            networkMonitor: Provider<*>,
            localNetworkPermissionAdvisor: DefaultMediaPlayer.MetroFactory,
            permissionsPresenterFactory: InstanceFactory<*>,
        ) : this(
            classId = 0,
            matrixClient = matrixClient,
            syncService = syncService,
            pushService = pushService,
            sessionVerificationService = sessionVerificationService,
            encryptionService = encryptionService,
            buildMeta = buildMeta,
            networkMonitor = networkMonitor,
            analyticsService = analyticsService,
            localNetworkPermissionAdvisor = localNetworkPermissionAdvisor,
            permissionsPresenterFactory = permissionsPresenterFactory,
        )

        /**
         * Search constructor, fixing classId to 2. All four secondary constructors take ten
         * arguments, so the compiler tells them apart only by parameter types, and callers pick
         * this one by passing these factory types. For example, coroutineDispatchers goes to
         * networkMonitor and textDelegate to permissionsPresenterFactory, the same slots branch 2
         * reads them from.
         */
        constructor(
            dataSourceFactory: InstanceFactory<*>,
            messageSearchService: DefaultAudioFocus.MetroFactory,
            featureFlagService: Provider<*>,
            roomLastMessageFormatter: NotificationTest.MetroFactory,
            dateFormatter: RootPresenter.MetroFactory,
            fileSizeFormatter: SendQueues.MetroFactory,
            permalinkParser: DefaultMxcTools.MetroFactory,
            coroutineDispatchers: Provider<*>,
            matrixClient: InstanceFactory<*>,
            textDelegate: DefaultMediaPlayer.MetroFactory,
        ) : this(
            classId = 2,
            matrixClient = matrixClient,
            syncService = dataSourceFactory,
            pushService = featureFlagService,
            sessionVerificationService = roomLastMessageFormatter,
            encryptionService = fileSizeFormatter,
            buildMeta = permalinkParser,
            networkMonitor = coroutineDispatchers,
            analyticsService = dateFormatter,
            localNetworkPermissionAdvisor = messageSearchService,
            permissionsPresenterFactory = textDelegate,
        )

        /**
         * Call-manager constructor, fixing classId to 1. Moving an argument to another slot here
         * needs the same change in branch 1 of invoke, or the cast there fails at run time.
         */
        constructor(
            context: InstanceFactory<*>,
            coroutineScope: Provider<*>,
            printer: CommandParser.MetroFactory,
            imageLoaderBuilder: DefaultAcceptInvite.MetroFactory,
            notificationManagerCompat: DefaultAudioFocus.MetroFactory,
            matrixClientProvider: Provider<*>,
            currentCallService: Provider<*>,
            appForegroundStateService: DefaultIntentProvider.MetroFactory,
            imageLoaderHolder: Provider<*>,
            systemClock: NoopScreenTracker.MetroFactory,
        ) : this(
            classId = 1,
            matrixClient = context,
            syncService = coroutineScope,
            pushService = notificationManagerCompat,
            sessionVerificationService = matrixClientProvider,
            encryptionService = appForegroundStateService,
            buildMeta = imageLoaderHolder,
            networkMonitor = systemClock,
            analyticsService = currentCallService,
            localNetworkPermissionAdvisor = printer,
            permissionsPresenterFactory = imageLoaderBuilder,
        )

        /**
         * Notification constructor, fixing classId to 3. Since invoke has no case for 3, it
         * reaches the else branch, which any other unmatched id would also reach. The four action
         * factory arguments fill buildMeta, networkMonitor, localNetworkPermissionAdvisor and
         * permissionsPresenterFactory, in that order.
         */
        constructor(
            context: InstanceFactory<*>,
            notificationChannels: Provider<*>,
            stringProvider: DefaultTestPush.MetroFactory,
            buildMeta: Provider<*>,
            printer: DefaultAcceptInvite.MetroFactory,
            markAsReadActionFactory: DefaultAcceptInvite.MetroFactory,
            quickReplyActionFactory: DefaultAcceptInvite.MetroFactory,
            bitmapLoader: IgnoredUsersTest.MetroFactory,
            markRoomAsReadActionFactory: DefaultAcceptInvite.MetroFactory,
            markRoomAsReadAndFollowUpActionFactory: DefaultAcceptInvite.MetroFactory,
        ) : this(
            classId = 3,
            matrixClient = context,
            syncService = notificationChannels,
            pushService = stringProvider,
            sessionVerificationService = buildMeta,
            encryptionService = printer,
            buildMeta = markAsReadActionFactory,
            networkMonitor = quickReplyActionFactory,
            analyticsService = bitmapLoader,
            localNetworkPermissionAdvisor = markRoomAsReadActionFactory,
            permissionsPresenterFactory = markRoomAsReadAndFollowUpActionFactory,
        )
    }
}
