package io.element.android.x.di

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.LoggedInEventProcessor
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.loggedin.LoggedInNode
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.libraries.architecture.merged.MemoryCacheService
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.preferences.impl.DefaultPreferencesEntryPoint
import io.element.android.features.securebackup.impl.DefaultSecureBackupEntryPoint
import io.element.android.features.verifysession.impl.incoming.DefaultIncomingVerificationEntryPoint
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.api.room.RoomMembershipObserver
import io.element.android.libraries.matrix.impl.RustMatrixClient
import kotlin.reflect.KClass

// The graph of one logged-in session, made from the app graph: the session's own bindings, and
// the node factories of the flows that the session opens, over the app graph's.
@Suppress("UNCHECKED_CAST")
class SessionGraphImpl(private val appGraph: AppGraph.Impl, sessionId: String) : SessionGraph {
    private val sessionIdProvider = InstanceFactory(sessionId)
    // The session's client, restored by the session cache before its flow opens, its SDK client and its encryption.
    private val matrixClientProvider: Provider<MatrixClient> =
        DoubleCheck.provider(Provider { (appGraph.matrixSessionCacheProvider() as MatrixSessionCache).getOrNull(sessionId) as RustMatrixClient })
    private val clientProvider = DoubleCheck.provider(Provider { (matrixClientProvider() as RustMatrixClient).innerClient })
    private val encryptionProvider = DoubleCheck.provider(Provider { clientProvider().encryption() })
    private val sessionVerificationServiceProvider = DoubleCheck.provider(Provider { RustSessionVerificationService(encryptionProvider()) })
    private val encryptionServiceProvider = DoubleCheck.provider(Provider { RustEncryptionService(encryptionProvider()) })
    private val syncServiceProvider = DoubleCheck.provider(Provider { (matrixClientProvider() as RustMatrixClient).syncService })
    private val sendQueuesProvider = DoubleCheck.provider(Provider { SendQueues(matrixClientProvider(), syncServiceProvider()) })

    private val roomMembershipObserverProvider = DoubleCheck.provider(Provider { RoomMembershipObserver() })

    private fun <T> single(make: () -> T): Provider<T> = DoubleCheck.provider(Provider { make() })

    private val loggedInFlowNodeFactory = LoggedInFlowNode.MetroFactory(
        single { DefaultPreferencesEntryPoint() },
        appGraph.defaultAppNavigationStateServiceProvider,
        single { DefaultSecureBackupEntryPoint() },
        appGraph.providesAppCoroutineScopeProvider,
        single { DefaultFtueService() },
        matrixClientProvider,
        sendQueuesProvider,
        // The native call host and the media preview migration: no file names what they hold.
        single { AndroidSvg(null, null) },
        single { DefaultIncomingVerificationEntryPoint() },
        single { SVG(null, null, null, -1) },
        single { DefaultSessionEnterpriseService() },
        appGraph.defaultNetworkMonitorProvider,
        appGraph.defaultNotificationConversationServiceProvider,
        syncServiceProvider,
        Provider { appGraph.enterpriseService() },
        appGraph.defaultAppPreferencesStoreProvider,
        appGraph.defaultFeatureFlagServiceProvider,
        appGraph.providesBuildMetaProvider,
        appGraph.providesSnackbarDispatcherProvider,
        appGraph.noopAnalyticsServiceProvider,
        single { DefaultCreateRoomEntryPoint() },
        single { DefaultActiveLiveLocationShareManager() },
        single { DefaultLocationService(appGraph.defaultJsonProvider()) },
        single {
            LoggedInEventProcessor.Factory.Impl(
                // No file names the notification cleaner's type: the session id stands in its slot.
                LoggedInEventProcessor.MetroFactory(roomMembershipObserverProvider, sessionIdProvider, syncServiceProvider, sessionIdProvider, appGraph.providesCoroutineDispatchersProvider),
            )
        },
    )

    // The services are read through the pass-through branch of DefaultAudioFocus.MetroFactory (any id
    // it does not build from a context); the local network advisor is built as the app graph builds it.
    private val loggedInPresenterFactory = LoggedInPresenter.MetroFactory(
        InstanceFactory(matrixClientProvider()),
        DefaultAudioFocus.MetroFactory(syncServiceProvider, 20),
        appGraph.defaultPushServiceProvider,
        DefaultAudioFocus.MetroFactory(sessionVerificationServiceProvider, 20),
        appGraph.noopAnalyticsServiceProvider,
        DefaultAudioFocus.MetroFactory(encryptionServiceProvider, 20),
        appGraph.providesBuildMetaProvider,
        appGraph.defaultNetworkMonitorProvider,
        DefaultMediaPlayer.MetroFactory(
            DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
            appGraph.defaultPermissionStateProvider,
            appGraph.defaultBuildVersionSdkIntProvider,
            12,
        ),
        appGraph.factoryProvider,
    )

    override fun nodeFactories(): Map<KClass<*>, Any> = appGraph.nodeFactories() + mapOf(
        LoggedInFlowNode::class to RootFlowNodeAssistedFactory.Impl(2, loggedInFlowNodeFactory),
        LoggedInNode::class to RootFlowNodeAssistedFactory.Impl(4, MemoryCacheService(loggedInPresenterFactory)),
    )

    class FactoryImpl(private val appGraph: NodeFactoriesBindings) : SessionGraph.Factory {
        override fun create(sessionId: String): SessionGraph = SessionGraphImpl(appGraph as AppGraph.Impl, sessionId)
    }
}
