/*
 * Builds the dependency graph of one logged-in session over an existing app graph and hands out
 * the node factories of the session's screens. Session objects are chained lazily: the session
 * cache's client yields its SDK client, whose encryption feeds the verification and encryption
 * services, while the client's sync service feeds the send queues. Each link is memoized, so every
 * consumer in one graph shares one instance. Several fields read the client while the graph is
 * being constructed, so the session cache must already hold that session's client before
 * FactoryImpl.create runs. nodeFactories lays the session's entries over the app graph's map,
 * keyed by node class.
 */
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
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.sessionverification.FtueSessionVerificationFlowNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.verifysession.impl.outgoing.DefaultOutgoingVerificationEntryPoint
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.features.lockscreen.impl.DefaultLockScreenEntryPoint
import io.element.android.features.lockscreen.impl.LockScreenFlowNode
import io.element.android.features.lockscreen.impl.unlock.PinUnlockNode
import io.element.android.libraries.architecture.AssistedNodeFactory
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsFlowNode
import io.element.android.features.lockscreen.impl.settings.LockScreenSettingsNode
import io.element.android.features.lockscreen.impl.setup.LockScreenSetupFlowNode
import io.element.android.features.lockscreen.impl.setup.biometric.SetupBiometricNode
import io.element.android.features.lockscreen.impl.setup.pin.SetupPinNode
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootNavStateFlowFactory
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
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsNode
import io.element.android.features.preferences.impl.developer.DeveloperSettingsPresenter
import io.element.android.features.preferences.impl.developer.NoopExtraDeveloperOptionsRenderer
import io.element.android.features.preferences.impl.labs.LabsNode
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.preferences.impl.tasks.DefaultClearCacheUseCase
import io.element.android.features.securebackup.impl.disable.SecureBackupDisableNode
import io.element.android.features.securebackup.impl.enter.SecureBackupEnterRecoveryKeyNode
import io.element.android.features.securebackup.impl.root.SecureBackupRootNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupNode
import io.element.android.features.securebackup.impl.setup.SecureBackupSetupPresenter
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.userprofile.impl.root.UserProfileNode
import io.element.android.features.userprofile.impl.root.UserProfilePresenter
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import kotlin.reflect.KClass
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsPresenter
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryPresenter
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.forward.impl.DefaultForwardEntryPoint
import io.element.android.features.messages.impl.DefaultMessagesEntryPoint
import io.element.android.features.invite.impl.DefaultSeenInvitesStore
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDisplayer
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.features.joinroom.impl.JoinRoomFlowNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.libraries.matrix.impl.room.join.DefaultJoinRoom
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomNode
import io.element.android.features.createroom.impl.configureroom.ConfigureRoomPresenter
import io.element.android.features.home.impl.HomeFlowNode
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.home.impl.datasource.RoomListRoomSummaryFactory
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.acceptdecline.DefaultAcceptDeclineInviteView
import io.element.android.features.invite.impl.declineandblock.DefaultDeclineAndBlockEntryPoint
import io.element.android.features.leaveroom.impl.InternalLeaveRoomRenderer
import io.element.android.features.reportroom.impl.DefaultReportRoomEntryPoint
import io.element.android.features.rolesandpermissions.impl.roles.DefaultChangeRoomMemberRolesEntyPoint
import io.element.android.libraries.architecture.merged.NodeChain
import io.element.android.libraries.matrix.impl.permalink.DefaultPermalinkBuilder
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.libraries.eventformatter.impl.DefaultRoomLatestEventFormatter
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.preferences.impl.PreferencesFlowNode
import io.element.android.features.preferences.impl.root.PreferencesRootNode
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.libraries.emoji.impl.picker.DefaultEmojiPickerRenderer
import io.element.android.appnav.NotLoggedInFlowNode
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
import io.element.android.features.securebackup.impl.SecureBackupFlowNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.userprofile.impl.UserProfileFlowNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationNode
import io.element.android.features.verifysession.impl.incoming.IncomingVerificationPresenter
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.matrix.api.core.UserId
import io.element.android.libraries.mediaviewer.impl.DefaultMediaViewerEntryPoint
import io.element.android.appnav.root.RootPresenter
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryNode
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.features.preferences.impl.notifications.NotificationSettingsNode
import io.element.android.features.preferences.impl.notifications.NotificationSettingsPresenter
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressNode
import io.element.android.features.startchat.impl.joinbyaddress.JoinRoomByAddressPresenter
import io.element.android.features.startchat.impl.root.StartChatNode

// The graph of one logged-in session, made from the app graph: the session's own bindings, and
// the node factories of the flows that the session opens, over the app graph's.
@Suppress("UNCHECKED_CAST")
class SessionGraphImpl(private val appGraph: AppGraph.Impl, private val sessionId: String) : SessionGraph {
    /**
     * The session id as a provider, for factories that take their inputs as providers. The
     * logged-in event processor's factory and the user profile flow's factory are handed it. The
     * value is fixed when the graph is constructed and nothing in this graph changes it.
     */
    private val sessionIdProvider = InstanceFactory(sessionId)
    // The session's client, restored by the session cache before its flow opens, its SDK client and its encryption.
    private val matrixClientProvider: Provider<MatrixClient> =
        DoubleCheck.provider(Provider { appGraph.matrixSessionCacheProvider().getOrNull(sessionId) as RustMatrixClient })
    /**
     * The SDK client inside the session's RustMatrixClient. It is memoized, so the chain that
     * hangs off it (encryption, the link-new-device handlers) asks the session cache and unwraps
     * the client only once per graph. It reads through matrixClientProvider, so it shares that
     * provider's cast and its need for a cached client.
     */
    private val clientProvider = DoubleCheck.provider(Provider { (matrixClientProvider() as RustMatrixClient).innerClient })
    /**
     * One encryption object per graph. Both services below wrap this same instance, because each
     * reads this memoized provider rather than calling encryption() itself. The first read of
     * either service is what triggers the client and encryption lookups.
     */
    private val encryptionProvider = DoubleCheck.provider(Provider { clientProvider().encryption() })
    /**
     * Built on first read and reused afterwards. The FTUE service, the logged-in presenter factory
     * and the incoming verification screen all read this provider, so they hold one verification
     * service per session graph.
     */
    private val sessionVerificationServiceProvider = DoubleCheck.provider(Provider { RustSessionVerificationService(encryptionProvider()) })
    /**
     * The FTUE service, the logged-in presenter factory and every secure backup screen in
     * nodeFactories read this provider. They therefore all hold the same encryption service
     * instance, which wraps the single encryption object above.
     */
    private val encryptionServiceProvider = DoubleCheck.provider(Provider { RustEncryptionService(encryptionProvider()) })
    /**
     * The client's own sync service, not a new one. The logged-in flow, its presenter factory, the
     * event processor and the send queues all receive this one memoized read.
     */
    private val syncServiceProvider = DoubleCheck.provider(Provider { (matrixClientProvider() as RustMatrixClient).syncService })
    /**
     * Built lazily from the client and the sync service above. Because it is memoized, every read
     * through the logged-in flow's factory returns the same SendQueues.
     */
    private val sendQueuesProvider = DoubleCheck.provider(Provider { SendQueues(matrixClientProvider(), syncServiceProvider()) })

    /**
     * One observer per session graph. The event processor's factory and the room flow factory are
     * both given it, so they hold the same instance. It needs nothing from the client, so building
     * it never touches the session cache.
     */
    private val roomMembershipObserverProvider = DoubleCheck.provider(Provider { RoomMembershipObserver() })

    /**
     * Wraps a builder in a memoizing provider: the first read runs make, and every later read of
     * that provider returns the same object. Each call of single makes its own provider. For
     * example, the two single { DefaultAcceptDeclineInviteView() } in the home and join-room flows
     * give two separate views, so sharing needs one provider held in a field. A single written
     * inside nodeFactories is also new on each call of that method.
     */
    private fun <T> single(make: () -> T): Provider<T> = DoubleCheck.provider(Provider { make() })

    /**
     * One mobile-link handler per graph, over the SDK client. The link-new-device flow (both
     * directly and inside its last slot) and the QR code display screen read this same instance.
     */
    private val linkNewMobileHandlerProvider = single { LinkNewMobileHandler(clientProvider()) }
    /**
     * Reads sessionScopeProvider, a field declared further down. This works only because the
     * lambda runs on first read, after construction has finished. Reading it while fields are
     * still being initialised would find that field not yet set. The link-new-device flow, the
     * desktop notice and the QR scan screen share this handler.
     */
    private val linkNewDesktopHandlerProvider = single { LinkNewDesktopHandler(clientProvider(), sessionScopeProvider()) }

    /**
     * The FTUE state, built from the app context and permission state plus the session's
     * verification and encryption services. The logged-in flow and the FTUE flow factory read this
     * one provider, so they see the same service instance.
     */
    private val ftueServiceProvider = single {
        DefaultFtueService(appGraph.contextInstance, appGraph.defaultPermissionStateProvider(), sessionVerificationServiceProvider(), encryptionServiceProvider())
    }

    /**
     * Arguments are positional and must stay in the order the factory's constructor takes them,
     * because the slots are providers and two of them can be swapped without a type error. Session
     * providers (FTUE service, client, send queues, sync service) are mixed with the app graph's,
     * and none is read here, so building this field does not touch the client. enterpriseService
     * is wrapped in a plain Provider, so it is asked of the app graph on every read rather than
     * cached.
     */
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
            // The event processor's factory, built once per graph. It holds the membership
            // observer, the session id and the sync service, each the same instance the rest of
            // this graph uses, together with the app's notification drawer and dispatchers.
            LoggedInEventProcessor.Factory.Impl(
                // The notification cleaner is the app's notification drawer (as DefaultAcceptInvite's).
                LoggedInEventProcessor.MetroFactory(roomMembershipObserverProvider, sessionIdProvider, syncServiceProvider, appGraph.defaultNotificationDrawerManagerProvider, appGraph.providesCoroutineDispatchersProvider),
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

    // The session's coroutine scope, which lives as long as its client.
    private val sessionScopeProvider = Provider { (matrixClientProvider() as RustMatrixClient).sessionCoroutineScope }

    // Home: the session's rooms from the SDK's room list service of the client.
    private val roomListDataSourceProvider = single {
        // The summaries' factory as DefaultLogoutUseCase.MetroFactory id 4 builds it, over the app's date formatter and the latest-event formatter.
        val summaryFactory = DefaultLogoutUseCase.MetroFactory(
            appGraph.dateFormatterProvider, InstanceFactory(DefaultRoomLatestEventFormatter()), 4,
        ).invoke() as RoomListRoomSummaryFactory
        // The summary factory is made once, on the first read of this provider, by invoking the id
        // 4 form and casting the result. The data source then wraps the client's room list
        // service. The home flow's presenter factory and the settings root's presenter factory
        // read this same provider, so both get one data source per graph.
        RoomListDataSource((matrixClientProvider() as RustMatrixClient).roomListService, summaryFactory)
    }

    // The home flow node's factory, as RootFlowNodeAssistedFactory.Impl 20 reads it: the client, the
    // home presenter's factory, then the providers of what the home flow is built with.
    private val homeFlowNodeFactory = NodeChain(
        InstanceFactory(matrixClientProvider()),
        HomePresenter.MetroFactory(matrixClientProvider, roomListDataSourceProvider),
        single {
            // invoke() runs inside single, so the use case is built on first read rather than when
            // the field is set, and only once per graph. The client is read at that moment too,
            // through a fresh InstanceFactory. The string provider and permalink builder slots are
            // plain Providers, so they build a new object on each of their own reads. The start
            // chat screen builds the same form in its own single, so the two are separate
            // instances.
            DefaultAcceptInvite.MetroFactory(
                InstanceFactory(matrixClientProvider()),
                Provider { AndroidStringProvider(appGraph.contextInstance.resources) },
                appGraph.providesBuildMetaProvider,
                Provider { DefaultPermalinkBuilder() },
                7,
            ).invoke()
        },
        appGraph.noopAnalyticsServiceProvider,
        single { DefaultAcceptDeclineInviteView() },
        single { DefaultReportRoomEntryPoint() },
        single { DefaultDeclineAndBlockEntryPoint() },
        single { DefaultChangeRoomMemberRolesEntyPoint() },
        single { InternalLeaveRoomRenderer() },
        appGraph.providesAppCoroutineScopeProvider,
        20,
    )

    // The join-room flow: its presenter factory (SpacePresenter.MetroFactory id 1) holds the client,
    // the join-room use case and the invite's acceptance (DefaultAcceptInvite.MetroFactory id 0).
    private val joinRoomProvider = single { DefaultJoinRoom(matrixClientProvider(), appGraph.noopAnalyticsServiceProvider() as AnalyticsService) }
    /**
     * Like loggedInPresenterFactory and homeFlowNodeFactory, this field reads the client while the
     * graph is constructed, through InstanceFactory(matrixClientProvider()). A session cache with
     * no client for this id makes the cast fail during construction. joinRoomProvider is passed
     * both to the presenter factory and to the invite acceptance, so joining and accepting use one
     * DefaultJoinRoom. acceptInviteProvider below reads the third slot of the presenter factory
     * held here.
     */
    private val joinRoomFlowNodeFactory = SVG(
        SpacePresenter.MetroFactory(
            InstanceFactory(matrixClientProvider()),
            joinRoomProvider,
            single {
                // The id 0 form of the invite acceptance, invoked once on the first read of this
                // single. It shares joinRoomProvider with the presenter factory and takes the
                // app's notification drawer and the seen invites store below. Its InstanceFactory
                // reads the client when the single runs, not at construction.
                DefaultAcceptInvite.MetroFactory(
                    InstanceFactory(matrixClientProvider()),
                    joinRoomProvider,
                    appGraph.defaultNotificationDrawerManagerProvider,
                    single {
                        // The seen invites store for this session id, built with the app context,
                        // the app coroutine scope and the session observer. These app graph
                        // providers are read only when the store is first needed, and the store is
                        // made once per graph.
                        DefaultSeenInvitesStore(
                            appGraph.contextInstance, sessionId, appGraph.providesAppCoroutineScopeProvider(), appGraph.defaultSessionObserverProvider(),
                        )
                    },
                    0,
                ).invoke()
            },
            // The knock, for a room whose join rule says knock.
            single { DefaultKnockRoom(matrixClientProvider()) },
            Provider { null }, Provider { null }, Provider { null }, Provider { null },
            1,
        ),
        single { DefaultAcceptDeclineInviteView() },
        single { DefaultDeclineAndBlockEntryPoint() },
        -1,
    )

    /** The invite's acceptance that the join-room flow's presenter factory holds (its third slot), for a space's screen too. */
    val acceptInviteProvider get() = (joinRoomFlowNodeFactory.rootElement as SpacePresenter.MetroFactory).bitmapLoader

    /**
     * The + yields a new map in which an entry here replaces any app graph entry with the same
     * class key. The map, its factory wrappers and every single written inline are built anew on
     * each call. Objects made only inside this expression are therefore not shared across calls;
     * shared session state lives in the fields above. The LinkNewDeviceFlowNode entry reads the
     * client during the call. This session graph itself is handed to DefaultRoomGraphFactory,
     * together with the app graph and the client provider.
     */
    override fun nodeFactories(): Map<KClass<*>, Any> = appGraph.nodeFactories() + mapOf(
        HomeFlowNode::class to RootFlowNodeAssistedFactory.Impl(20, homeFlowNodeFactory),
        ConfigureRoomNode::class to RootFlowNodeAssistedFactory.Impl(
            12, ShareNode.MetroFactory(single { ConfigureRoomPresenter.Factory.Impl(matrixClientProvider) }, appGraph.noopAnalyticsServiceProvider),
        ),
        JoinRoomFlowNode::class to RootFlowNodeAssistedFactory.Impl(22, joinRoomFlowNodeFactory),
        RoomFlowNode::class to RootFlowNodeAssistedFactory.Impl(5, RoomFlowNode.MetroFactory(matrixClientProvider, roomMembershipObserverProvider, appGraph.noopAnalyticsServiceProvider)),
        // A joined room's flow (as RootFlowNodeAssistedFactory.Impl 7 reads the fields): the messages entry
        // point, forward entry point, navigation state, session scope, client, active rooms, analytics and
        // the room graph factory.
        JoinedRoomLoadedFlowNode::class to RootFlowNodeAssistedFactory.Impl(
            7,
            RustMatrixClient.MetroFactory(
                single { DefaultMessagesEntryPoint() },
                single { DefaultForwardEntryPoint() },
                appGraph.defaultAppNavigationStateServiceProvider,
                appGraph.providesAppCoroutineScopeProvider,
                InstanceFactory(Unit),
                appGraph.defaultActiveRoomsHolderProvider,
                appGraph.noopAnalyticsServiceProvider,
                single { DefaultRoomGraphFactory(appGraph, this, matrixClientProvider) },
                matrixClientProvider,
            ),
        ),
        LoggedInFlowNode::class to RootFlowNodeAssistedFactory.Impl(2, loggedInFlowNodeFactory),
        LoggedInNode::class to RootFlowNodeAssistedFactory.Impl(4, MemoryCacheService(loggedInPresenterFactory)),
        // The app's lock over the logged-in flow: its flow over the app graph's lock screen service, and the PIN unlock
        // (LogoutNodeAssistedFactory.Impl 10) over the presenter factory that PinUnlockActivity has too.
        LockScreenFlowNode::class to object : AssistedNodeFactory {
            // Each create makes a new node and appends to the given plugins an Inputs holding the
            // app graph's lock screen service, read at that moment. Plugins passed in keep their
            // order ahead of it.
            override fun create(buildContext: BuildContext, plugins: List<Plugin>) =
                LockScreenFlowNode(buildContext, plugins + LockScreenFlowNode.Inputs(appGraph.lockScreenService()))
        },
        PinUnlockNode::class to LogoutNodeAssistedFactory.Impl(10, StartChatFlowNode.MetroFactory(Provider { appGraph.pinUnlockPresenterFactory() })),
        // The settings' labs (its presenter is CommandParser.MetroFactory id 7's) and developer settings.
        LabsNode::class to LabsNodeAssistedFactory.Impl(
            0,
            LogoutNode.MetroFactory(
                CommandParser.MetroFactory(
                    single { AndroidStringProvider(appGraph.contextInstance.resources) },
                    appGraph.defaultFeatureFlagServiceProvider,
                    single { DefaultClearCacheUseCase() },
                    7,
                ),
            ),
        ),
        DeveloperSettingsNode::class to LabsNodeAssistedFactory.Impl(
            9,
            ShareNode.MetroFactory(
                InstanceFactory(DeveloperSettingsPresenter.Factory.Impl(InstanceFactory(appGraph.contextInstance))),
                single { NoopExtraDeveloperOptionsRenderer() },
            ),
        ),
        // The settings: the preferences flow (its lock screen entry point), its root (a presenter handed on,
        // the emoji picker renderer), and logout (its presenter over the logout use case, the client, the app scope).
        PreferencesFlowNode::class to LabsNodeAssistedFactory.Impl(6, StartChatFlowNode.MetroFactory(single { DefaultLockScreenEntryPoint() })),
        // The settings' lock screen (LogoutNodeAssistedFactory.Impl 5 to 9): the flow over the PIN code manager, the settings
        // (LoginModePresenter id 6's, over the PIN code manager), the setup over the PIN code and biometric managers, its
        // biometric step (SignedOutPresenter id 8's, over the lock screen store) and its PIN (RootPresenter id 14's, over the config).
        LockScreenSettingsFlowNode::class to LogoutNodeAssistedFactory.Impl(5, StartChatFlowNode.MetroFactory(appGraph.defaultPinCodeManagerProvider)),
        LockScreenSettingsNode::class to LogoutNodeAssistedFactory.Impl(
            6, LogoutNode.MetroFactory(RootNavStateFlowFactory.MetroFactory(appGraph.defaultPinCodeManagerProvider, Provider { null }, Provider { null }, Provider { null }, Provider { null }, 6)),
        ),
        LockScreenSetupFlowNode::class to LogoutNodeAssistedFactory.Impl(
            7, LoggedInAppScopeFlowNode.MetroFactory(appGraph.defaultPinCodeManagerProvider, appGraph.defaultBiometricAuthenticatorManagerProvider),
        ),
        SetupBiometricNode::class to LogoutNodeAssistedFactory.Impl(
            8, LogoutNode.MetroFactory(DefaultLogoutUseCase.MetroFactory(appGraph.preferencesLockScreenStoreProvider, appGraph.defaultBiometricAuthenticatorManagerProvider, 7)),
        ),
        SetupPinNode::class to LogoutNodeAssistedFactory.Impl(
            9, LogoutNode.MetroFactory(IntentResolver.MetroFactory(LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory, Provider { null }, Provider { null }, Provider { null }, 14)),
        ),
        PreferencesRootNode::class to LabsNodeAssistedFactory.Impl(
            17,
            AndroidSvg(DefaultBugReporter.MetroFactory(HomePresenter.MetroFactory(matrixClientProvider, roomListDataSourceProvider)), single { DefaultEmojiPickerRenderer() }),
        ),
        LogoutNode::class to LogoutNodeAssistedFactory.Impl(
            0,
            LogoutNode.MetroFactory(
                MatrixSessionCache.MetroFactory(
                    DefaultLogoutUseCase.MetroFactory(appGraph.databaseSessionStoreProvider, appGraph.matrixSessionCacheProvider, 0),
                    matrixClientProvider,
                    appGraph.providesAppCoroutineScopeProvider,
                    2,
                ),
            ),
        ),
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
        ShowQrCodeNode::class to RootFlowNodeAssistedFactory.Impl(28, SignedOutNode.MetroFactory(InstanceFactory(ShowQrCodePresenter.Factory.Impl(linkNewMobileHandlerProvider)))),
        ScanQrCodeNode::class to LogoutNodeAssistedFactory.Impl(1, LogoutNode.MetroFactory(DefaultLocationService.MetroFactory(linkNewDesktopHandlerProvider, 5))),
        SecureBackupFlowNode::class to ShareNodeAssistedFactory.Impl(6, StartChatFlowNode.MetroFactory(single { DefaultSecureBackupSetupEntryPoint() })),
        // Its screens, over the session's encryption: the overview (RootPresenter id 12's, as CommandParser.MetroFactory id 11
        // builds it), the setup, turning off (SignedOutPresenter id 20's, DefaultLogoutUseCase.MetroFactory id 26) and the
        // recovery key entry (LeaveSpacePresenter's two-value form, RetrofitFactory.MetroFactory id 3).
        SecureBackupRootNode::class to ShareNodeAssistedFactory.Impl(
            11, RustSendHandle(CommandParser.MetroFactory(encryptionServiceProvider, appGraph.providesBuildMetaProvider, appGraph.providesSnackbarDispatcherProvider, 11)),
        ),
        SecureBackupSetupNode::class to ShareNodeAssistedFactory.Impl(
            12,
            ShareNode.MetroFactory(
                InstanceFactory(SecureBackupSetupPresenter.Factory.Impl(encryptionServiceProvider, sessionScopeProvider)),
                appGraph.providesSnackbarDispatcherProvider,
            ),
        ),
        SecureBackupDisableNode::class to ShareNodeAssistedFactory.Impl(
            7, RustSendHandle(DefaultLogoutUseCase.MetroFactory(encryptionServiceProvider, appGraph.providesBuildMetaProvider, 26)),
        ),
        SecureBackupEnterRecoveryKeyNode::class to ShareNodeAssistedFactory.Impl(
            8, RustSendHandle(RetrofitFactory.MetroFactory(encryptionServiceProvider, sessionScopeProvider, 3)),
        ),
        UserProfileFlowNode::class to ShareNodeAssistedFactory.Impl(
            27,
            NotLoggedInFlowNode.MetroFactory(
                // The first slot is not read by this branch.
                sessionIdProvider,
                appGraph.defaultElementCallEntryPointProvider,
                InstanceFactory(UserId(sessionId)),
                single { DefaultMediaViewerEntryPoint() },
                single { DefaultOutgoingVerificationEntryPoint() },
            ),
        ),
        // The profile screen, over the session's client (ShareNodeAssistedFactory.Impl 28: analytics, permalink builder, presenter factory).
        UserProfileNode::class to ShareNodeAssistedFactory.Impl(
            28,
            FtueFlowNode.MetroFactory(appGraph.noopAnalyticsServiceProvider, Provider { DefaultPermalinkBuilder() }, InstanceFactory(UserProfilePresenter.Factory.Impl(matrixClientProvider))),
        ),
        // The settings' notification settings (its presenter over the client's notification settings and the app scope).
        NotificationSettingsNode::class to LabsNodeAssistedFactory.Impl(
            14, RustSendHandle(NotificationSettingsPresenter.MetroFactory(matrixClientProvider, appGraph.providesAppCoroutineScopeProvider)),
        ),
        // The room directory (its presenter RetrofitFactory.MetroFactory id 2's, over the client and the app scope).
        RoomDirectoryNode::class to ShareNodeAssistedFactory.Impl(
            5, RustSendHandle(RetrofitFactory.MetroFactory(matrixClientProvider, appGraph.providesAppCoroutineScopeProvider, 2)),
        ),
        // Start chat: the flow (over room creation), its root (its presenter RootPresenter.MetroFactory id 9's, the
        // invite friends use case as DefaultAcceptInvite.MetroFactory id 7 builds it) and joining by address.
        StartChatFlowNode::class to ShareNodeAssistedFactory.Impl(24, StartChatFlowNode.MetroFactory(single { DefaultCreateRoomEntryPoint() })),
        StartChatNode::class to ShareNodeAssistedFactory.Impl(
            26,
            SVG(
                RootPresenter.MetroFactory(matrixClientProvider, Provider { null }, Provider { null }, Provider { null }, Provider { null }, 9),
                appGraph.noopAnalyticsServiceProvider,
                single {
                    // The same construction as the home flow's invite use case, but held in its
                    // own single inside nodeFactories. The start chat screen therefore gets a
                    // separate instance, made again on each call of nodeFactories. It is built on
                    // first read, which is also when the client is read.
                    DefaultAcceptInvite.MetroFactory(
                        InstanceFactory(matrixClientProvider()), Provider { AndroidStringProvider(appGraph.contextInstance.resources) },
                        appGraph.providesBuildMetaProvider, Provider { DefaultPermalinkBuilder() }, 7,
                    ).invoke()
                },
                -1,
            ),
        ),
        JoinRoomByAddressNode::class to ShareNodeAssistedFactory.Impl(25, SignedOutNode.MetroFactory(InstanceFactory(JoinRoomByAddressPresenter.Factory.Impl(matrixClientProvider)))),
        // The incoming verification screen is the shared factory's last branch (any id past 28).
        IncomingVerificationNode::class to ShareNodeAssistedFactory.Impl(
            29,
            SignedOutNode.MetroFactory(InstanceFactory(IncomingVerificationPresenter.Factory.Impl(sessionVerificationServiceProvider))),
        ),
        FtueSessionVerificationFlowNode::class to RootFlowNodeAssistedFactory.Impl(
            18,
            LoggedInAppScopeFlowNode.MetroFactory(single { DefaultOutgoingVerificationEntryPoint() }, single { DefaultSecureBackupEntryPoint() }),
        ),
        // The notification troubleshooting and the push history (RoomSelectNodeAssistedFactory.Impl 9 and its default branch).
        TroubleshootNotificationsNode::class to RoomSelectNodeAssistedFactory.Impl(
            9,
            ShareNode.MetroFactory(
                InstanceFactory(TroubleshootNotificationsPresenter.Factory.Impl(single {
                    // The presenter is built on the first read of this single and then reused, so
                    // the factory it is handed gets one presenter for this map. It receives the
                    // push service, this session's id, the diagnostic push handler, and a
                    // NotificationTest over the app's notification creator, displayer and click
                    // handler. The creator and displayer must be the Default classes for the casts
                    // to succeed.
                    TroubleshootNotificationsPresenter(
                        appGraph.defaultPushServiceProvider(), sessionId, appGraph.diagnosticPushHandlerProvider(),
                        NotificationTest(
                            appGraph.defaultNotificationCreatorProvider() as DefaultNotificationCreator,
                            appGraph.defaultNotificationDisplayerProvider() as DefaultNotificationDisplayer,
                            appGraph.notificationClickHandlerProvider(),
                        ),
                    )
                })),
                single { NoopScreenTracker() },
            ),
        ),
        PushHistoryNode::class to RoomSelectNodeAssistedFactory.Impl(
            10,
            ShareNode.MetroFactory(InstanceFactory(PushHistoryPresenter.Factory.Impl(single { appGraph.pushHistoryService() })), single { NoopScreenTracker() }),
        ),
    )

    /**
     * Each create builds a new, independent graph. Nothing here caches by session id, so two calls
     * with one id give two graphs with separate memoized objects, such as two send queues over the
     * same client. The app graph must be an AppGraph.Impl for the cast to succeed. The session
     * cache must already hold the client, since construction reads it.
     */
    class FactoryImpl(private val appGraph: NodeFactoriesBindings) : SessionGraph.Factory {
        override fun create(sessionId: String): SessionGraph = SessionGraphImpl(appGraph as AppGraph.Impl, sessionId)
    }
}
