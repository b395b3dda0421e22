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
import org.gallarel.rustcomponents.sdk.Client
import io.element.android.features.createroom.impl.DefaultCreateRoomEntryPoint
import io.element.android.features.enterprise.impl.DefaultSessionEnterpriseService
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.securebackup.impl.DefaultSecureBackupSetupEntryPoint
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
import io.element.android.libraries.matrix.impl.sync.RustSyncService
import kotlin.reflect.KClass
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.linknewdevice.impl.LinkNewDesktopHandler
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import io.element.android.features.linknewdevice.impl.LinkNewMobileHandler
import io.element.android.features.linknewdevice.impl.screens.desktop.DesktopNoticeNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberNode
import io.element.android.features.linknewdevice.impl.screens.number.EnterNumberPresenter
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodeNode
import io.element.android.features.linknewdevice.impl.screens.qrcode.ShowQrCodePresenter
import io.element.android.features.linknewdevice.impl.screens.scan.ScanQrCodeNode
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint

// The graph of one logged-in session, made from the app graph: the session's own bindings, and
// the node factories of the flows that the session opens, over the app graph's.
@Suppress("UNCHECKED_CAST")
class SessionGraphImpl(private val appGraph: AppGraph.Impl, private val sessionId: String) : SessionGraph {
    private val sessionIdProvider = InstanceFactory(sessionId)
    private val matrixClientProvider: Provider<MatrixClient> =
        DoubleCheck.provider(Provider { RustMatrixClient(sessionId, appGraph.providesAppCoroutineScopeProvider()) })
    // The session's SDK client, restored by the session cache before its flow opens, and its encryption.
    private val clientProvider = DoubleCheck.provider(Provider { (appGraph.matrixSessionCacheProvider() as MatrixSessionCache).getOrNull(sessionId) as Client })
    private val encryptionProvider = DoubleCheck.provider(Provider { clientProvider().encryption() })
    private val sessionVerificationServiceProvider = DoubleCheck.provider(Provider { RustSessionVerificationService(encryptionProvider()) })
    private val encryptionServiceProvider = DoubleCheck.provider(Provider { RustEncryptionService(encryptionProvider()) })
    private val syncServiceProvider = DoubleCheck.provider(Provider { RustSyncService() })
    private val sendQueuesProvider = DoubleCheck.provider(Provider { SendQueues(matrixClientProvider(), syncServiceProvider()) })

    private val roomMembershipObserverProvider = DoubleCheck.provider(Provider { RoomMembershipObserver() })

    private fun <T> single(make: () -> T): Provider<T> = DoubleCheck.provider(Provider { make() })

    private val linkNewMobileHandlerProvider = single { LinkNewMobileHandler() }
    private val linkNewDesktopHandlerProvider = single { LinkNewDesktopHandler() }

    private val ftueServiceProvider = single {
        DefaultFtueService(appGraph.contextInstance, appGraph.defaultPermissionStateProvider(), sessionVerificationServiceProvider(), encryptionServiceProvider())
    }

    private val loggedInFlowNodeFactory = LoggedInFlowNode.MetroFactory(
        single { DefaultPreferencesEntryPoint() },
        appGraph.defaultAppNavigationStateServiceProvider,
        single { DefaultSecureBackupEntryPoint() },
        appGraph.providesAppCoroutineScopeProvider,
        ftueServiceProvider,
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
        FtueFlowNode::class to RootFlowNodeAssistedFactory.Impl(
            15,
            FtueFlowNode.MetroFactory(ftueServiceProvider, single { DefaultLockScreenEntryPoint() }, single { DefaultSecureBackupSetupEntryPoint() }),
        ),
        LinkNewDeviceFlowNode::class to RootFlowNodeAssistedFactory.Impl(
            25,
            Request.Builder(
                appGraph.providesAppCoroutineScopeProvider,
                linkNewMobileHandlerProvider,
                linkNewDesktopHandlerProvider,
                single { DefaultSessionEnterpriseService() },
                DefaultLocationService.MetroFactory(InstanceFactory(SendQueues.MetroFactory(InstanceFactory(matrixClientProvider()), linkNewMobileHandlerProvider, 6)), 3),
            ),
        ),
        DesktopNoticeNode::class to RootFlowNodeAssistedFactory.Impl(26, MemoryCacheService(DefaultLocationService.MetroFactory(linkNewDesktopHandlerProvider, 4))),
        EnterNumberNode::class to RootFlowNodeAssistedFactory.Impl(27, SignedOutNode.MetroFactory(InstanceFactory(EnterNumberPresenter.Factory.Impl()))),
        ShowQrCodeNode::class to RootFlowNodeAssistedFactory.Impl(28, SignedOutNode.MetroFactory(InstanceFactory(ShowQrCodePresenter.Factory.Impl()))),
        ScanQrCodeNode::class to LogoutNodeAssistedFactory.Impl(1, LogoutNode.MetroFactory(DefaultLocationService.MetroFactory(linkNewDesktopHandlerProvider, 5))),
        SecureBackupFlowNode::class to ShareNodeAssistedFactory.Impl(6, StartChatFlowNode.MetroFactory(single { DefaultSecureBackupSetupEntryPoint() })),
        UserProfileFlowNode::class to ShareNodeAssistedFactory.Impl(
            27,
            NotLoggedInFlowNode.MetroFactory(
                // The first slot is not read by this branch.
                sessionIdProvider,
                // The app graph's call entry point rests on its active call manager, which this build
                // cannot make yet (its notification parts are missing); the profile flow only holds
                // the entry point, so it gets one without the call manager and call dependencies.
                single { DefaultElementCallEntryPoint(appGraph.contextInstance, null, null, appGraph.defaultFeatureFlagServiceProvider(), appGraph.providesAppCoroutineScopeProvider()) },
                InstanceFactory(UserId(sessionId)),
                single { DefaultMediaViewerEntryPoint() },
                single { DefaultOutgoingVerificationEntryPoint() },
            ),
        ),
        // The incoming verification screen is the shared factory's last branch (any id past 28).
        IncomingVerificationNode::class to ShareNodeAssistedFactory.Impl(
            29,
            SignedOutNode.MetroFactory(InstanceFactory(IncomingVerificationPresenter.Factory.Impl(sessionVerificationServiceProvider))),
        ),
        FtueSessionVerificationFlowNode::class to RootFlowNodeAssistedFactory.Impl(
            18,
            LoggedInAppScopeFlowNode.MetroFactory(single { DefaultOutgoingVerificationEntryPoint() }, single { DefaultSecureBackupEntryPoint() }),
        ),
    )

    class FactoryImpl(private val appGraph: NodeFactoriesBindings) : SessionGraph.Factory {
        override fun create(sessionId: String): SessionGraph = SessionGraphImpl(appGraph as AppGraph.Impl, sessionId)
    }
}
