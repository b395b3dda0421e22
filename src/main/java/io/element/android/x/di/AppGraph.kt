/*
 * Wires the application-wide object graph by hand. Impl takes the application instance and builds
 * most bindings in its init block as factory objects, wrapping the ones meant to be shared in
 * provider(...) so each is created once and cached. The bindings are built in dependency order:
 * each factory receives fields assigned above it, so an input has to be set before any later
 * statement passes it on. After construction, the accessor methods, the inject methods for
 * activities, receivers and services, and the worker and node factory maps read those fields and
 * call invoke() to produce objects. Child graphs for QR-code login and sessions receive this
 * instance so they can resolve bindings from it.
 */
package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.AutoMigration_14_15
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.DoubleCheck.Companion.provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.SetFactory.Companion.singleton
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInEventProcessor
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNodeAssistedFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.root.RootNavStateFlowFactory
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.appnav.verification.OtherSessionIncomingVerificationNode
import io.element.android.appnav.verification.OtherSessionVerificationNode
import io.element.android.features.analytics.impl.AnalyticsOptInNode
import io.element.android.features.cachecleaner.impl.DefaultCacheCleaner
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.CallScreenPresenter
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.call.impl.utils.WidgetMessageSerializer
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.ftue.impl.DefaultFtueEntryPoint
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInNode
import io.element.android.features.ftue.impl.notifications.NotificationsOptInPresenter
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.licenses.impl.DependenciesFlowNode
import io.element.android.features.licenses.impl.DependenciesFlowNodeAssistedFactory
import io.element.android.features.licenses.impl.details.DependenciesDetailsNode
import io.element.android.features.licenses.impl.list.DependencyLicensesListNode
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.location.impl.live.service.LiveLocationSharingService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.login.impl.DefaultLoginEntryPoint
import io.element.android.features.login.impl.LoginFlowNode
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.beepsec.BeepsecQrLoginNode
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.login.impl.qrcode.QrCodeLoginFlowNode
import io.element.android.features.login.impl.screens.chooseaccountprovider.ChooseAccountProviderNode
import io.element.android.features.login.impl.screens.classic.ClassicFlowNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicNode
import io.element.android.features.login.impl.screens.classic.loginwithclassic.LoginWithClassicPresenter
import io.element.android.features.login.impl.screens.classic.missingkeybackup.MissingKeyBackupNode
import io.element.android.features.login.impl.screens.classic.root.RootNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderNode
import io.element.android.features.login.impl.screens.confirmaccountprovider.ConfirmAccountProviderPresenter
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordNode
import io.element.android.features.login.impl.screens.loginpassword.LoginPasswordPresenter
import io.element.android.features.login.impl.screens.onboarding.OnBoardingNode
import io.element.android.features.login.impl.screens.onboarding.OnBoardingPresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.logout.impl.LogoutNodeAssistedFactory
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.about.AboutNodeAssistedFactory
import io.element.android.features.preferences.impl.developer.appsettings.AppDeveloperSettingsNode
import io.element.android.features.preferences.impl.labs.LabsNodeAssistedFactory
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNode
import io.element.android.features.rageshake.impl.bugreport.BugReportFlowNodeAssistedFactory
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.features.rageshake.impl.bugreport.DefaultBugReportEntryPoint
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.share.impl.ShareNodeAssistedFactory
import io.element.android.features.share.impl.SharePresenter
import io.element.android.features.signedout.impl.SignedOutNode
import io.element.android.features.signedout.impl.SignedOutPresenter
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.features.viewfolder.impl.file.ViewFileNode
import io.element.android.features.viewfolder.impl.file.ViewFilePresenter
import io.element.android.features.viewfolder.impl.folder.ViewFolderNode
import io.element.android.features.viewfolder.impl.folder.ViewFolderPresenter
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNode
import io.element.android.features.viewfolder.impl.root.ViewFolderFlowNodeAssistedFactory
import io.element.android.libraries.accountselect.impl.AccountSelectNode
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.libraries.architecture.merged.ConnectionPool
import io.element.android.libraries.architecture.merged.Dispatcher
import io.element.android.libraries.architecture.merged.MapStyleState
import io.element.android.libraries.architecture.merged.MemoryCacheService
import io.element.android.libraries.architecture.merged.NioMover
import io.element.android.libraries.architecture.merged.NodeChain
import io.element.android.libraries.architecture.merged.PlatformAutofillManagerImpl
import io.element.android.libraries.architecture.merged.Printer
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.architecture.merged.SVG
import io.element.android.libraries.architecture.merged.TransactionElement
import io.element.android.libraries.architecture.merged.TransformScopeImpl
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.DefaultDurationFormatter
import io.element.android.libraries.dateformatter.impl.DefaultLocaleChangeObserver
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.emoji.impl.DefaultEmojibaseProvider
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrix.impl.search.workmanager.SearchBackfillWorker
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.matrix.impl.workmanager.VacuumDatabaseWorker
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerPresenter
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPresenter
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.di.NetworkBindingContainer
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.push.impl.workmanager.FetchPendingNotificationsWorker
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushGatewayResolver
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnregisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushproviders.unifiedpush.VectorUnifiedPushMessagingReceiver
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.roomselect.impl.RoomSelectNodeAssistedFactory
import io.element.android.libraries.roomselect.impl.RoomSelectPresenter
import io.element.android.libraries.roomselect.impl.RoomSelectSearchDataSource
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Container for the application-wide graph. Impl takes the application instance, which lives as
 * long as the process, so any binding below may keep a reference to it without outliving its
 * context.
 *
 * The suppressions cover the underscore-style names, explicit public modifiers, members with no
 * caller in this class, and the unchecked casts applied to provider results below.
 */
@Suppress("ClassName", "RedundantVisibilityModifier", "unused", "UNCHECKED_CAST")
interface AppGraph {
    // Holds the providers and factories of the app-wide dependency graph.
    /**
     * Application-scoped graph wiring. Bindings wrapped with [provider] are created once and cached.
     */
    @Deprecated("")
    @Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
    class Impl(
        @JvmField val contextInstance: ElementXApplication,
    ) : NodeFactoriesBindings {

        /**
         * Set during graph construction, never from outside, since it is private. Like every lateinit
         * field here, reading it before assignment throws UninitializedPropertyAccessException, and it
         * can never hold null.
         *
         * The application instance stored as a plain Context. Every
         * InstanceFactory(contextInstance) below hands out this same object.
         *
         * getWorkerProviders wraps this in a new InstanceFactory on every call, so it must be assigned
         * before the first call or that call throws.
         */
        private lateinit var contextInstanceProvider: Context
        /**
         * Refers back to this graph so bindings that need the graph itself can be given it. It is
         * public and lateinit, so callers must only read it once construction has finished.
         *
         * Holds the graph itself for bindings that need it. It is set before any provider field,
         * so it can be read at any point in init.
         *
         * This is the same object as this. It is passed to child graph factories so they can resolve
         * bindings from this parent graph.
         */
        lateinit var thisGraphInstance: Impl
        /**
         * Fields typed Provider<...> are assigned provider(...)-wrapped bindings and are cached.
         * Fields typed as a concrete MetroFactory class are assigned unwrapped factories and are
         * not cached by provider. Keep a field's type and its wrapping in step when changing how a
         * binding is scoped.
         *
         * Every lateinit provider below must be assigned before any accessor runs. The accessors read
         * them without checks.
         */
        lateinit var providesAppCoroutineScopeProvider: Provider<@JvmSuppressWildcards CoroutineScope>
        /**
         * Cached and public. Inside this class its one reader is the shared-preferences push store
         * binding set up in init, which takes it alongside the context.
         */
        lateinit var providesSharedPreferencesProvider: Provider<SharedPreferences>
        /**
         * Private fields typed as a concrete MetroFactory class are only used inside this class. Other
         * code reaches these bindings through the public Provider fields, never through these.
         *
         * Not wrapped, but widely reused below: the notification displayer, active notifications,
         * channels, system-notifications check, full-screen intent presenter and call handling all
         * take it.
         */
        private lateinit var providesNotificationManagerCompatProvider: DefaultAudioFocus.MetroFactory
        /**
         * Cached, so the search backfill request builder, the sync orchestrator factory, the
         * pending-notifications request builder and the fetch-pending worker chain all receive one
         * instance, built from the context and the app coroutine scope.
         */
        lateinit var defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        /**
         * Cached dispatchers. The session store, session observer, auth service, push data store,
         * push handler, several nodes and the injectors all read this one field, so they share the
         * same CoroutineDispatchers object.
         */
        lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        /**
         * Cached. analyticsService() hands out this same object typed only as AnalyticsService,
         * and the client factory, session cache, notification renderer, push handler, worker chain
         * and several nodes receive it too.
         */
        lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        /**
         * Not wrapped in provider, so each invoke() goes straight to the factory.
         * inject(LiveLocationSharingService) casts its result to DefaultAppForegroundStateService,
         * and that cast throws ClassCastException if the factory returns some other type.
         */
        private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
        /**
         * Cached. The enterprise service, the Retrofit factory, the push parser built in
         * inject(VectorUnifiedPushMessagingReceiver) and the location factory built for the call
         * screen all use this one instance.
         */
        lateinit var defaultJsonProvider: Provider<DefaultJsonProvider>
        /**
         * Built from the context and left unwrapped. The Rust client factory, the session paths
         * factory, one database migration and cacheCleaner() each read it.
         */
        private lateinit var providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        /**
         * Unwrapped. Both the build meta and the account provider access control binding read it,
         * so anything it returns reaches both.
         */
        private lateinit var defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPoint.MetroFactory
        /**
         * Cached but private, and read in one place only: as an input of the build meta binding.
         */
        private lateinit var providesBuildTypeProvider: Provider<BuildType>
        /**
         * Cached build meta, built from the context, the build type and the enterprise flag
         * binding. The feature flags, user agent, app preferences store, notification creator,
         * push handler, pusher subscriber, tracing service and many nodes read it, and buildMeta()
         * returns it.
         */
        lateinit var providesBuildMetaProvider: Provider<BuildMeta>
        /**
         * Cached. The stores below that need a data store all take this one factory: the feature
         * flag contributor, app preferences, lock screen, push data, user push stores, push client
         * secret, announcements, crash data, migrations, permissions, rageshake preferences and
         * the full-screen intent presenter.
         */
        lateinit var defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        /**
         * Cached. The client factory, auth service, call controllers, pending-notification request
         * builder and many nodes read this one instance, and featureFlagService() returns it.
         */
        lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        /**
         * Unwrapped. Two bindings take it: the Rust client factory and, through a
         * DefaultOAuthUrlParser wrapper, the classic-connection binding.
         */
        private lateinit var rustClientBuilderProvider: RustSdkMetadata.MetroFactory
        /**
         * This binding hands out the work manager, as the host's branch builds it.
         */
        private lateinit var providesWorkManagerProvider: Provider<*>
        /**
         * Cached session store. Its storage input is a provider-wrapped factory that init creates
         * inline and keeps in no field, so that cached object can be reached only through this
         * store.
         */
        lateinit var databaseSessionStoreProvider: Provider<DatabaseSessionStore>
        /**
         * Cached session observer. The work scheduler, image loader, lock screen service, drawer
         * manager, per-session preference stores, seen-invites store, push service and
         * conversation service all receive this one instance.
         */
        lateinit var defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        /**
         * Cached scheduler built from the work manager and the session observer. The Rust client
         * factory, the search backfill chain, the push handler and one database migration take it.
         */
        lateinit var defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        /**
         * Unwrapped clock binding shared by the client factory, the notification builders, the
         * call manager, the live-location coordinator, push history, fallback notifications, the
         * push handler, the worker chain and the call screen.
         * inject(NotificationBroadcastReceiver) builds DefaultSystemClock() directly and does not
         * read this field.
         */
        private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory
        /**
         * Unwrapped. The user agent, the bug reporter and the root presenter read it.
         * inject(ElementXApplication) constructs RustSdkMetadata() itself and does not read this
         * field.
         */
        private lateinit var rustSdkMetadataProvider: RustSdkMetadata.MetroFactory
        /**
         * Cached user agent built from build meta and SDK metadata. The OkHttp client, the Rust
         * client factory, the bug reporter and the call screen state take this same instance.
         */
        lateinit var defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
        /**
         * Unwrapped factory with twelve inputs, the last being the RustMatrixClient factory
         * instance built just before it in init. The auth service takes it directly, and the
         * enterprise service takes it through the RetrofitFactory wrapper that also holds the
         * session paths.
         */
        private lateinit var rustMatrixClientFactoryProvider: HomePresenter.MetroFactory
        /**
         * Built from the context. The session paths factory and one database migration take it.
         */
        private lateinit var providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        /**
         * Unwrapped. It combines the base and cache directory bindings, and both the enterprise
         * service and the auth service take it.
         */
        private lateinit var sessionPathsFactoryProvider: RetrofitFactory.MetroFactory
        /**
         * Not wrapped in provider, so nothing caches it at this level. enterpriseService(), the
         * activity injectors and the URL resolver in the push receiver cast its result to
         * DefaultEnterpriseService, and channels, renderer, push service, account provider data,
         * bug reporter URL, access control and login nodes take the factory.
         */
        private lateinit var defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
        /**
         * Public and unwrapped, built on a resources factory over the context. The redirect URL,
         * call event resolver, channels, all notification builders, the notifiable event resolver
         * and the app error state take it. inject(NotificationBroadcastReceiver) casts its result
         * to AndroidStringProvider.
         */
        lateinit var androidStringProvider: DefaultTestPush.MetroFactory
        /**
         * Derived from the string provider. It feeds one input of the auth service, the app error
         * state binding reads the string provider the same way, and the root flow node's intent
         * resolver takes it wrapped twice.
         */
        private lateinit var defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        /**
         * Cached auth service with nine inputs, including the session paths, session store, client
         * factory, enterprise service and feature flags. The session cache, the classic
         * connection, the login mode presenter and the login password, account confirmation and
         * beepsec login nodes share it.
         */
        lateinit var rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
        /**
         * Cached session cache built on the auth service, one sync orchestrator factory and
         * analytics. It is the most widely shared binding here. The injectors and the push
         * receiver's gateway handlers cast this same object to MatrixClientProvider.
         */
        lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>
        /**
         * Public and unwrapped, built from build meta and the data store factory. The logging
         * interceptor, channels, call controllers, account provider data, history saving and
         * several nodes take it. The activity and service injectors and preferencesStore() cast
         * each result to DefaultAppPreferencesStore.
         */
        lateinit var defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
        /**
         * Cached interceptor, built from the app preferences store and a provider-wrapped logging
         * interceptor created inline. The OkHttp client is its one consumer.
         */
        private lateinit var dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        /**
         * Only the Provider is stored, not a client instance. Whether each get() returns the same
         * OkHttpClient depends on how the binding was created, not on this field.
         *
         * Cached, so the image loader, the Retrofit factory and the bug reporter share one
         * OkHttpClient, along with the connection pool and dispatcher that belong to it.
         */
        lateinit var providesOkHttpClientProvider: Provider<OkHttpClient>
        /**
         * Cached. The drawer manager, the call manager (twice), the conversation service, the root
         * nav-state factory, the not-logged-in node and the logged-in app scope node take this one
         * holder.
         */
        lateinit var defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        /**
         * Public and unwrapped. The bitmap loader, the pending-notification request builder, the
         * full-screen intent presenter, the file size formatter, the permission gate, the share
         * node, the notification opt-in node and the fetch-pending worker chain take it.
         */
        lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
        /**
         * Built from the context, the SDK int binding and one more factory. The notification
         * creator, the notification factory, the call manager and the conversation service take
         * it.
         */
        private lateinit var defaultNotificationBitmapLoaderProvider: IgnoredUsersTest.MetroFactory
        /**
         * Cached, so the active call manager and the call controllers see the same current-call
         * object.
         */
        lateinit var defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        /**
         * Built from strings, foreground state and the session cache. Both the active call
         * manager's inner factory and the notifiable event resolver take it.
         */
        private lateinit var defaultCallNotificationEventResolverProvider: CommandParser.MetroFactory
        /**
         * Read by the lock screen store, the biometric manager and the lock screen service.
         */
        private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
        /**
         * Public and unwrapped, built from the data store factory and the lock screen config. The
         * biometric manager, the PIN code manager and the lock screen service take it.
         */
        lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
        /**
         * Unwrapped. The same factory object goes to both the biometric manager and the PIN code
         * manager.
         */
        private lateinit var aESEncryptionDecryptionServiceProvider: DefaultMxcTools.MetroFactory
        /**
         * Cached, so the biometric manager and the PIN code manager hold the same key repository.
         */
        private lateinit var keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        /**
         * Cached biometric manager with six inputs: context, lock screen store, config, encryption
         * factory, key repository and app scope. The lock screen service and both factories inside
         * pinUnlockPresenterFactory() take it.
         */
        lateinit var defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        /**
         * Cached PIN manager built from the key repository, the encryption factory and the lock
         * screen store. The lock screen service and pinUnlockPresenterFactory(), which passes it
         * twice, read it.
         */
        lateinit var defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        /**
         * Cached. The drawer manager, the conversation service, lockScreenService() and
         * inject(PinUnlockActivity) share this one instance.
         */
        lateinit var defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        /**
         * Built on the notification manager binding. The notification factory, the drawer manager
         * and the result processor's inner factory take it.
         */
        private lateinit var defaultActiveNotificationsProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Public and unwrapped. The notification renderer, the drawer manager, the result
         * processor's inner factory and the push service's inner factory take it.
         */
        lateinit var defaultNotificationDisplayerProvider: IgnoredUsersTest.MetroFactory
        /**
         * Cached. The notification creator and the result processor share the same channels
         * object.
         */
        lateinit var defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        /**
         * Built from the context and a second factory. The notification creator's first builder
         * and the conversation service take it.
         */
        private lateinit var defaultIntentProvider: DefaultIntentProvider.MetroFactory
        /**
         * Built from build meta. All five DefaultAcceptInvite builders inside the notification
         * creator take it, and inject(NotificationBroadcastReceiver) casts its result to
         * NotificationActionIds.
         */
        private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Public and unwrapped. The notification factory takes it directly and through two wrapped
         * factories, and the push service's inner factory takes it too.
         */
        lateinit var defaultNotificationCreatorProvider: LoggedInPresenter.MetroFactory
        /**
         * Cached, built from foreground state and the app scope. The drawer manager is its one
         * consumer.
         */
        lateinit var defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        /**
         * Cached drawer manager with nine inputs. The call manager's inner factory, the
         * on-notifiable-event-received binding and inject(NotificationBroadcastReceiver) take this
         * instance.
         */
        lateinit var defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        /**
         * Cached call manager. The call controllers, the call entry point, the call screen state,
         * inject(IncomingCallActivity) and inject(DeclineCallBroadcastReceiver) all share it.
         */
        lateinit var defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
        /**
         * Cached. The share node, the call screen's intent resolver factory and
         * inject(NotificationBroadcastReceiver) share one holder.
         */
        lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
        /**
         * Cached. The call entry point's inner factory and nativeCallPip() use this instance.
         */
        lateinit var defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
        /**
         * Public and unwrapped. The result processor takes it, and inject(IncomingCallActivity)
         * casts its result to DefaultElementCallEntryPoint.
         */
        lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
        /**
         * Cached. inject(LiveLocationSharingService) is its one reader.
         */
        lateinit var liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
        /**
         * Cached. A migration, the media optimization config, the root nav-state factory and
         * inject(NotificationBroadcastReceiver) use it.
         */
        lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
        /**
         * Built from the drawer manager and the app scope. The result processor takes it, and
         * inject(NotificationBroadcastReceiver) casts its result to
         * DefaultOnNotifiableEventReceived.
         */
        private lateinit var defaultOnNotifiableEventReceivedProvider: DateFormatterTime.MetroFactory
        /**
         * Cached. inject(TestNotificationReceiver) is its one reader.
         */
        lateinit var notificationClickHandlerProvider: Provider<NotificationClickHandler>
        /**
         * Cached and private. The fetch-pending worker chain and the push receiver injector take
         * it.
         */
        private lateinit var defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
        /**
         * Cached. The push history service and the push data store share this one database.
         */
        lateinit var providesPushDatabaseProvider: Provider<PushDatabaseImpl>
        /**
         * Unwrapped. The result processor, the push handler, the fetch-pending worker chain and
         * pushHistoryService() take it.
         */
        private lateinit var defaultPushHistoryServiceProvider: DefaultAcceptInvite.MetroFactory
        /**
         * Built from the clock. The result processor and the notifiable event resolver take it.
         */
        private lateinit var fallbackNotificationFactoryProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Cached. The date formatters and the duration formatter both take it.
         */
        private lateinit var defaultLocaleChangeObserverProvider: Provider<DefaultLocaleChangeObserver>
        /**
         * These three fields share the ProvidesClockMetroFactory type but hold three different
         * objects. The timezone and clock fields feed the local date-time binding, and the locale
         * field feeds the duration formatter.
         */
        private lateinit var providesTimezoneProvider: DateFormatterBindingContainer.ProvidesClockMetroFactory
        private lateinit var providesLocaleProvider: DateFormatterBindingContainer.ProvidesClockMetroFactory
        private lateinit var providesClockProvider: DateFormatterBindingContainer.ProvidesClockMetroFactory
        /**
         * Cached. The day formatter and four other formatter parts share it.
         */
        lateinit var dateFormattersProvider: Provider<DateFormatters>
        private lateinit var localDateTimeProvider: DateFormatterTime.MetroFactory
        /**
         * The composite formatter takes this binding once directly and once inside the
         * LoginModePresenter part.
         */
        private lateinit var defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
        // The composite date formatter, which the session graphs take too.
        lateinit var dateFormatterProvider: RootPresenter.MetroFactory
        /**
         * Unwrapped. The battery optimization store, the push handler's first input and the push
         * service take it.
         */
        private lateinit var defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
        /**
         * Built on the push data store. The result processor and the push service take it.
         */
        private lateinit var defaultMutableBatteryOptimizationStoreProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Cached. The result processor, the push handler, the pusher subscriber, the push service
         * (twice) and the new-gateway handler in the push receiver share it.
         */
        lateinit var defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
        /**
         * Cached and private. The push handler and the fetch-pending worker chain take this same
         * processor.
         */
        private lateinit var defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
        lateinit var diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>
        /**
         * Built on the data store factory. The push client secret and the push service take it.
         */
        private lateinit var dataStorePushClientSecretStoreProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Unwrapped. The push handler, the pusher subscriber and the unified-push set take it, and
         * inject(VectorUnifiedPushMessagingReceiver) invokes it twice and casts each result to
         * DefaultPushClientSecret.
         */
        private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
        /**
         * Cached and private. The only way to reach it is
         * inject(VectorUnifiedPushMessagingReceiver).
         */
        private lateinit var defaultPushHandlerProvider: Provider<DefaultPushHandler>
        /**
         * Built from an OkHttp-derived factory and the JSON provider. The push service's gateway
         * chain and the gateway resolver built in the push receiver injector take it.
         */
        private lateinit var retrofitFactoryProvider: RetrofitFactory.MetroFactory
        /**
         * Unwrapped, built from the context and shared preferences. The unregister use case and
         * the unified-push set take it, and the push receiver injector invokes it twice.
         */
        private lateinit var sharedPreferencesUnifiedPushStoreProvider: IgnoredUsersTest.MetroFactory
        private lateinit var defaultPusherSubscriberProvider: CommandParser.MetroFactory
        /**
         * Cached. The unified-push set takes it inside a wrapper, and the push receiver injector
         * sets it directly.
         */
        lateinit var endpointRegistrationHandlerProvider: Provider<EndpointRegistrationHandler>
        private lateinit var defaultUnregisterUnifiedPushUseCaseProvider: MatrixSessionCache.MetroFactory
        /**
         * Cached. Within this class, the removed-gateway handler built in the push receiver
         * injector is its one reader.
         */
        lateinit var defaultPushServiceProvider: Provider<DefaultPushService>
        /**
         * Cached and private. The removed-gateway handler is its one consumer.
         */
        private lateinit var unifiedPushRemovedGatewayThrottlerProvider: Provider<UnifiedPushRemovedGatewayThrottler>
        lateinit var defaultSeenInvitesStoreFactoryProvider: Provider<DefaultSeenInvitesStoreFactory>
        lateinit var deviceUnlockCallbackHolderProvider: Provider<DeviceUnlockCallbackHolder>
        lateinit var accountProviderDataSourceProvider: Provider<AccountProviderDataSource>
        lateinit var defaultElementClassicConnectionProvider: Provider<DefaultElementClassicConnection>
        /**
         * Unwrapped. The announcement migration, the root flow node and the not-logged-in flow
         * node take it.
         */
        private lateinit var defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
        /**
         * Built on the data store factory. The bug reporter, the root presenter, the bug report
         * node and preferencesCrashDataStore() read it.
         */
        private lateinit var preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * The bug reporter and the rageshake availability binding take it.
         */
        private lateinit var defaultBugReporterUrlProvider: DefaultMediaPlayer.MetroFactory
        lateinit var defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>
        /**
         * Built from build meta. The bug reporter takes it, and tracingService() casts its result
         * to RustTracingService.
         */
        private lateinit var rustTracingServiceProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Cached bug reporter. The log files remover, the bug report node (twice) and
         * bugReporter() share it.
         */
        lateinit var defaultBugReporterProvider: Provider<DefaultBugReporter>
        private lateinit var defaultLogFilesRemoverProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * The migration set contains it directly and also inside a second migration factory, so
         * both entries reach the same binding.
         */
        private lateinit var appMigration01Provider: DefaultTestPush.MetroFactory
        /**
         * Cached and private. migrationEntryPoint() is its one reader.
         */
        private lateinit var migrationPresenterProvider: Provider<MigrationPresenter>
        lateinit var defaultCacheServiceProvider: Provider<DefaultCacheService>
        lateinit var defaultSystemNotificationsEnabledProvider: Provider<DefaultSystemNotificationsEnabledProvider>
        lateinit var defaultRageShakeProvider: Provider<DefaultRageShake>
        lateinit var androidClipboardHelperProvider: Provider<AndroidClipboardHelper>
        lateinit var defaultDateTimeObserverProvider: Provider<DefaultDateTimeObserver>
        lateinit var defaultDurationFormatterProvider: Provider<DefaultDurationFormatter>
        lateinit var providesSnackbarDispatcherProvider: Provider<SnackbarDispatcher>
        lateinit var defaultEmojibaseProvider: Provider<DefaultEmojibaseProvider>
        lateinit var fullScreenIntentPermissionsPresenterProvider: Provider<SharePresenter>
        lateinit var defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>
        private lateinit var defaultPermissionsStoreProvider: DefaultOAuthUrlParser.MetroFactory
        /**
         * Cached. The permission gate and the notification opt-in node take it.
         */
        lateinit var defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>
        /**
         * The notifiable event resolver and the root flow node's intent resolver take it.
         */
        private lateinit var defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
        /**
         * Cached and private. The fetch-pending worker chain is its one consumer.
         */
        private lateinit var defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>
        lateinit var defaultNotificationConversationServiceProvider: Provider<DefaultNotificationConversationService>
        lateinit var defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>
        /**
         * The rageshake preferences presenter, the root presenter part and the onboarding node
         * take it.
         */
        private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory
        private lateinit var defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory
        /**
         * The root flow node, the account confirmation node and the onboarding node take it.
         */
        private lateinit var defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
        private lateinit var noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
        /**
         * Built from the context and the SDK int binding. The view folder and file viewer nodes
         * take it.
         */
        private lateinit var androidFileSizeFormatterProvider: SendQueues.MetroFactory
        /**
         * The view file node, the file viewer node and the developer settings node take it.
         */
        private lateinit var androidToastHelperProvider: DefaultAudioFocus.MetroFactory
        /**
         * Wraps this graph. The two verification nodes and the logged-in app scope node take it.
         */
        private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
        /**
         * The login mode presenter, the login password node and the beepsec login node take it.
         */
        private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory
        /**
         * InstanceFactory wraps an already existing DefaultPermissionsPresenter.Factory.Impl, so
         * bindings that ask for it get this object rather than a new one.
         */
        val factoryProvider: InstanceFactory<*>
        /**
         * Combines the permission gate with the permissions presenter factory. The login mode
         * presenter and the account confirmation node take it.
         */
        private lateinit var localNetworkPermissionGateProvider: RetrofitFactory.MetroFactory
        /**
         * The account confirmation, account choice, login-with-classic and onboarding nodes take
         * it.
         */
        private lateinit var loginModePresenterProvider: LoginModePresenter.MetroFactory
        /**
         * Built from the session preference stores and feature flags. The share node takes it
         * twice.
         */
        private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory
        /**
         * Order matters here. Each statement reads fields assigned above it, and reading an
         * unassigned lateinit throws UninitializedPropertyAccessException while the graph is being
         * built. For example, moving the build meta assignment below the feature flag service
         * would make that line throw. Nothing here resolves cycles, so a new binding has to go
         * after all of its inputs.
         */
        init {
            // init never reads this field. Every InstanceFactory below wraps the constructor
            // parameter, which is the same object.
            contextInstanceProvider = contextInstance
            // init passes this directly to the session graph factory. The field is read later by
            // getSessionGraphFactory() and by the QR-code login node entry.
            thisGraphInstance = this
            // Among the bindings, this one is assigned first because the network monitor, session
            // observer, client factory, lock screen and many others read it. provider(...) gives
            // them all one scope object.
            providesAppCoroutineScopeProvider = provider(AppBindingContainer.ProvidesAppCoroutineScopeMetroFactory)
            // Each binding that needs the context wraps the same application object in its own
            // InstanceFactory. The wrappers are distinct objects, but invoke() on any of them
            // returns contextInstance.
            providesSharedPreferencesProvider = provider(
                AppBindingContainer.ProvidesSharedPreferencesMetroFactory(InstanceFactory(contextInstance)),
            )
            // The context is its only input. Moving this line only requires it to stay above its
            // first reader, the active notifications binding.
            providesNotificationManagerCompatProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 29)
            // The DefaultNetworkMonitor type comes only from the unchecked cast. Nothing checks
            // what the SendQueues factory returns until a consumer uses the value.
            defaultNetworkMonitorProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), providesAppCoroutineScopeProvider, 14),
            ) as Provider<DefaultNetworkMonitor>
            providesCoroutineDispatchersProvider = provider(AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory)
            // NoopScreenTracker.MetroFactory also backs the clock, SDK int, active rooms holder,
            // cold start watcher and client secret inputs, each with a different trailing number.
            // Only the cast here fixes the type this field promises.
            noopAnalyticsServiceProvider = provider(NoopScreenTracker.MetroFactory(7)) as Provider<NoopAnalyticsService>
            providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 11)
            // Cached through provider. The typed field is what the enterprise service, Retrofit
            // factory and push parser read.
            defaultJsonProvider = provider(DefaultShareEntryPoint.MetroFactory(27)) as Provider<DefaultJsonProvider>
            providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(contextInstance))
            defaultIsEnterpriseBuildProvider = DefaultLogoutEntryPoint.MetroFactory(8)
            providesBuildTypeProvider = provider(AppBindingContainer.ProvidesBuildTypeMetroFactory)
            // The build type input is cached and the enterprise flag input is not, so the cached
            // build meta captures whatever the flag factory returns on first use.
            providesBuildMetaProvider = provider(
                AppBindingContainer.ProvidesBuildMetaMetroFactory(
                    InstanceFactory(contextInstance),
                    providesBuildTypeProvider,
                    defaultIsEnterpriseBuildProvider,
                ),
            )
            // Assigned before the feature flag contributor on the next statements, which reads it
            // together with build meta.
            defaultPreferencesDataStoreFactoryProvider = provider(
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 28),
            ) as Provider<DefaultPreferencesDataStoreFactory>

            // Additional feature flags contributed to the feature flag service
            val featureFlagsBuilder = SetFactory.builder<Any>(0, 1)
            // The builder was sized for zero single providers and one collection provider,
            // matching this one addCollectionProvider call. Keep the sizes in step with the calls
            // when adding a contributor. The contributed collection is built from build meta and
            // the preferences data store factory.
            featureFlagsBuilder.addCollectionProvider(
                DefaultTestPush.MetroFactory(
                    DateFormatterTime.MetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 5),
                    9,
                ) as Provider<Collection<Any>>,
            )
            defaultFeatureFlagServiceProvider = provider(
                DefaultMediaPlayer.MetroFactory(
                    featureFlagsBuilder.build(),
                    providesBuildMetaProvider,
                    singleton(DefaultMxcTools.MetroFactory(6)),
                    10,
                ),
            ) as Provider<DefaultFeatureFlagService>
            rustClientBuilderProvider = RustSdkMetadata.MetroFactory(1)
            // Cached but stored as Provider<*>. The scheduler below is its one reader.
            providesWorkManagerProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 10))
            // The storage input created inline here is cached by its own provider(...) call.
            databaseSessionStoreProvider = provider(
                DateFormatterTime.MetroFactory(
                    provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 7)),
                    providesCoroutineDispatchersProvider,
                    19,
                ),
            ) as Provider<DatabaseSessionStore>
            defaultSessionObserverProvider = provider(
                CommandParser.MetroFactory(
                    databaseSessionStoreProvider,
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    19,
                ),
            ) as Provider<DefaultSessionObserver>
            // Needs the session observer, so it comes after that assignment.
            defaultWorkManagerSchedulerProvider = provider(
                DateFormatterTime.MetroFactory(providesWorkManagerProvider, defaultSessionObserverProvider, 21),
            ) as Provider<DefaultWorkManagerScheduler>
            defaultSystemClockProvider = NoopScreenTracker.MetroFactory(12)
            rustSdkMetadataProvider = RustSdkMetadata.MetroFactory(0)
            // Built from build meta and the SDK metadata factory. Both have to be assigned above
            // this line.
            defaultUserAgentProvider = provider(
                DefaultOAuthUrlParser.MetroFactory(providesBuildMetaProvider, rustSdkMetadataProvider),
            ) as Provider<DefaultUserAgentProvider>

            // A single factory instance is built here and wrapped in InstanceFactory, so every
            // client made through the client factory below shares this
            // RustSearchBackfillService.Factory.Impl. Its request builder depends on the network
            // monitor, and its second input is the scheduler.
            val searchBackfillServiceFactory = InstanceFactory(
                RustSearchBackfillService.Factory.Impl(
                    ShareNode.MetroFactory(
                        InstanceFactory(
                            DefaultSearchBackfillRequestBuilder.Factory.Impl(
                                StartChatFlowNode.MetroFactory(defaultNetworkMonitorProvider),
                            ),
                        ),
                        defaultWorkManagerSchedulerProvider,
                    ),
                ),
            )
            // Nine inputs are fixed here: session store, scope, dispatchers, clock, one inline
            // factory, flags, analytics, scheduler and the search backfill factory. The resulting
            // Impl is wrapped once, so all consumers of rustMatrixClientFactory share it.
            val rustMatrixClientFactory = InstanceFactory(
                RustMatrixClient.Factory.Impl(
                    RustMatrixClient.MetroFactory(
                        databaseSessionStoreProvider,
                        providesAppCoroutineScopeProvider,
                        providesCoroutineDispatchersProvider,
                        defaultSystemClockProvider,
                        DefaultMxcTools.MetroFactory(13),
                        defaultFeatureFlagServiceProvider,
                        noopAnalyticsServiceProvider,
                        defaultWorkManagerSchedulerProvider,
                        searchBackfillServiceFactory,
                    ),
                ),
            )
            // The inputs are positional, twelve in all. Swapping two factories of compatible type
            // would compile but wire the wrong values.
            rustMatrixClientFactoryProvider = HomePresenter.MetroFactory(
                providesCacheDirectoryProvider,
                providesAppCoroutineScopeProvider,
                providesCoroutineDispatchersProvider,
                databaseSessionStoreProvider,
                defaultUserAgentProvider,
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 20),
                noopAnalyticsServiceProvider,
                defaultFeatureFlagServiceProvider,
                rustClientBuilderProvider,
                DefaultMxcTools.MetroFactory(15),
                DefaultLogoutEntryPoint.MetroFactory(6),
                rustMatrixClientFactory,
            )
            providesBaseDirectoryProvider = AppBindingContainer.ProvidesBaseDirectoryMetroFactory(InstanceFactory(contextInstance))
            // The casts only widen the static types. The same directory factory objects are
            // passed.
            sessionPathsFactoryProvider = RetrofitFactory.MetroFactory(
                providesBaseDirectoryProvider as Factory<*>,
                providesCacheDirectoryProvider as Provider<*>,
                13,
            )
            // Combines the session paths and client factory with the JSON provider and
            // dispatchers. Both of the first two have to be assigned above.
            defaultEnterpriseServiceProvider = DefaultMediaPlayer.MetroFactory(
                RetrofitFactory.MetroFactory(
                    sessionPathsFactoryProvider as Factory<*>,
                    rustMatrixClientFactoryProvider as Provider<*>,
                    11,
                ),
                defaultJsonProvider,
                providesCoroutineDispatchersProvider,
                2,
            )
            // Built from the context's resources factory, with no other graph input.
            androidStringProvider = DefaultTestPush.MetroFactory(
                AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(contextInstance)),
                14,
            )
            defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0)
            // The last inputs include the enterprise service and feature flags, so those lines
            // have to stay above this one.
            rustMatrixAuthenticationServiceProvider = provider(
                RoomListDataSource.MetroFactory(
                    sessionPathsFactoryProvider,
                    providesCoroutineDispatchersProvider,
                    databaseSessionStoreProvider,
                    rustMatrixClientFactoryProvider,
                    DefaultMxcTools.MetroFactory(9),
                    RetrofitFactory.MetroFactory(providesBuildMetaProvider, defaultOAuthRedirectUrlProvider, 12),
                    defaultEnterpriseServiceProvider,
                    defaultFeatureFlagServiceProvider,
                    DefaultLogoutEntryPoint.MetroFactory(7),
                ),
            ) as Provider<RustMatrixAuthenticationService>
            // One sync orchestrator factory is built here from foreground state, network monitor,
            // dispatchers and analytics, and the session cache below is its one consumer.
            val syncOrchestratorFactory = InstanceFactory(
                SyncOrchestrator.Factory.Impl(
                    NotLoggedInFlowNode.MetroFactory(
                        providesAppForegroundStateServiceProvider,
                        defaultNetworkMonitorProvider,
                        providesCoroutineDispatchersProvider,
                        noopAnalyticsServiceProvider,
                    ),
                ),
            )
            // Cached, so all bindings after this line that read the session cache get the same
            // object.
            matrixSessionCacheProvider = provider(
                MatrixSessionCache.MetroFactory(
                    rustMatrixAuthenticationServiceProvider,
                    syncOrchestratorFactory,
                    noopAnalyticsServiceProvider,
                    0,
                ),
            ) as Provider<MatrixSessionCache>
            // Assigned here because the logging interceptor on the next statement reads it.
            defaultAppPreferencesStoreProvider = DateFormatterTime.MetroFactory(
                providesBuildMetaProvider,
                defaultPreferencesDataStoreFactoryProvider,
                14,
            )
            // The inner logging interceptor is provider-wrapped inline and stored nowhere else.
            dynamicHttpLoggingInterceptorProvider = provider(
                DateFormatterTime.MetroFactory(
                    defaultAppPreferencesStoreProvider,
                    provider(NetworkBindingContainer.ProvidesHttpLoggingInterceptorMetroFactory),
                    13,
                ),
            ) as Provider<DynamicHttpLoggingInterceptor>
            // Declared above the image loader, the Retrofit factory and the bug reporter because
            // each of them reads this field.
            providesOkHttpClientProvider = provider(
                RetrofitFactory.MetroFactory(
                    DefaultOAuthUrlParser.MetroFactory(defaultUserAgentProvider, 18),
                    dynamicHttpLoggingInterceptorProvider,
                    15,
                ),
            ) as Provider<OkHttpClient>
            // The OkHttp client reaches the image loader through a SendQueues factory that also
            // takes the context. The session observer is the second input.
            defaultImageLoaderHolderProvider = provider(
                RetrofitFactory.MetroFactory(
                    SendQueues.MetroFactory(InstanceFactory(contextInstance), providesOkHttpClientProvider, 25),
                    defaultSessionObserverProvider,
                    14,
                ),
            ) as Provider<DefaultImageLoaderHolder>
            defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
            // Three inputs: the context, the SDK int binding and an inline factory.
            defaultNotificationBitmapLoaderProvider = IgnoredUsersTest.MetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                DefaultMxcTools.MetroFactory(18),
            )
            defaultCurrentCallServiceProvider = provider(DefaultLogoutEntryPoint.MetroFactory(4)) as Provider<DefaultCurrentCallService>
            defaultCallNotificationEventResolverProvider = CommandParser.MetroFactory(
                androidStringProvider,
                providesAppForegroundStateServiceProvider,
                matrixSessionCacheProvider,
                15,
            )
            // Assigned the ProvidesLockScreenConfigMetroFactory object itself, not a new instance,
            // so every reader gets that same object.
            providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
            preferencesLockScreenStoreProvider = DefaultLogoutUseCase.MetroFactory(
                defaultPreferencesDataStoreFactoryProvider,
                providesLockScreenConfigProvider,
                8,
            )
            aESEncryptionDecryptionServiceProvider = DefaultMxcTools.MetroFactory(1)
            keyStoreSecretKeyRepositoryProvider = provider(DefaultMxcTools.MetroFactory(2)) as Provider<KeyStoreSecretKeyRepository>
            // All six inputs are assigned above. The key repository is cached, so the biometric
            // and PIN code managers share it.
            defaultBiometricAuthenticatorManagerProvider = provider(
                RoomDetailsEditPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    preferencesLockScreenStoreProvider,
                    providesLockScreenConfigProvider,
                    aESEncryptionDecryptionServiceProvider,
                    keyStoreSecretKeyRepositoryProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                ),
            ) as Provider<DefaultBiometricAuthenticatorManager>
            defaultPinCodeManagerProvider = provider(
                CommandParser.MetroFactory(
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    preferencesLockScreenStoreProvider,
                    2,
                ),
            ) as Provider<DefaultPinCodeManager>
            // The lock screen service combines config, store, PIN manager, scope, session
            // observer, foreground state and biometric manager. All seven are assigned above.
            defaultLockScreenServiceProvider = provider(
                DefaultFtueService.MetroFactory(
                    providesLockScreenConfigProvider,
                    preferencesLockScreenStoreProvider,
                    defaultPinCodeManagerProvider,
                    providesAppCoroutineScopeProvider,
                    defaultSessionObserverProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultBiometricAuthenticatorManagerProvider,
                ),
            ) as Provider<DefaultLockScreenService>
            defaultActiveNotificationsProvider = DefaultOAuthUrlParser.MetroFactory(providesNotificationManagerCompatProvider, 22)
            defaultNotificationDisplayerProvider = IgnoredUsersTest.MetroFactory(
                InstanceFactory(contextInstance),
                providesNotificationManagerCompatProvider,
                2,
            )
            // Five inputs: the notification manager binding, strings, the context, the enterprise
            // service and the app preferences store.
            defaultNotificationChannelsProvider = provider(
                DefaultActiveLiveLocationShareManager.MetroFactory(
                    providesNotificationManagerCompatProvider,
                    androidStringProvider,
                    InstanceFactory(contextInstance),
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                ),
            ) as Provider<DefaultNotificationChannels>
            defaultIntentProvider = DefaultIntentProvider.MetroFactory(
                InstanceFactory(contextInstance),
                DefaultMxcTools.MetroFactory(3),
            )
            notificationActionIdsProvider = DefaultOAuthUrlParser.MetroFactory(providesBuildMetaProvider, 24)
            // Nine positional inputs: context, channels, strings, build meta, five
            // DefaultAcceptInvite builders differing only in their trailing numbers, and the
            // bitmap loader between the third and fourth builders. Reordering them would swap
            // builders of the same class without a compile error.
            defaultNotificationCreatorProvider = LoggedInPresenter.MetroFactory(
                InstanceFactory(contextInstance),
                defaultNotificationChannelsProvider,
                androidStringProvider,
                providesBuildMetaProvider,
                DefaultAcceptInvite.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultSystemClockProvider,
                    notificationActionIdsProvider,
                    10,
                ),
                DefaultAcceptInvite.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    12,
                ),
                DefaultAcceptInvite.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    13,
                ),
                defaultNotificationBitmapLoaderProvider,
                DefaultAcceptInvite.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    11,
                ),
                DefaultAcceptInvite.MetroFactory(
                    InstanceFactory(contextInstance),
                    notificationActionIdsProvider,
                    androidStringProvider,
                    defaultSystemClockProvider,
                    14,
                ),
            )
            defaultAppNavigationStateServiceProvider = provider(
                DateFormatterTime.MetroFactory(providesAppForegroundStateServiceProvider, providesAppCoroutineScopeProvider, 22),
            ) as Provider<DefaultAppNavigationStateService>
            // A local factory, stored in no field. It combines the creator (directly and inside
            // two wrappers) with the active notifications, and the renderer below is its one
            // reader.
            val notificationFactory = IntentResolver.MetroFactory(
                defaultNotificationCreatorProvider,
                CommandParser.MetroFactory(
                    defaultNotificationBitmapLoaderProvider,
                    androidStringProvider,
                    defaultNotificationCreatorProvider,
                    17,
                ),
                DateFormatterTime.MetroFactory(androidStringProvider, defaultNotificationCreatorProvider, 15),
                defaultActiveNotificationsProvider,
                7,
            )
            // A local renderer built from the displayer, the notification factory, the enterprise
            // service, the session store and analytics. The drawer manager is its one consumer.
            val notificationRenderer = RootPresenter.MetroFactory(
                defaultNotificationDisplayerProvider,
                notificationFactory,
                defaultEnterpriseServiceProvider,
                databaseSessionStoreProvider,
                noopAnalyticsServiceProvider,
                7,
            )
            // The drawer manager's nine inputs include the renderer, navigation state, session
            // cache, image loader and lock screen service. Each is assigned above.
            defaultNotificationDrawerManagerProvider = provider(
                DefaultPushService.MetroFactory(
                    defaultNotificationDisplayerProvider,
                    notificationRenderer,
                    defaultAppNavigationStateServiceProvider,
                    providesAppCoroutineScopeProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultActiveNotificationsProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                ),
            ) as Provider<DefaultNotificationDrawerManager>
            // Ten positional inputs. Two of them are inline factories: one combining the session
            // cache, drawer manager and call event resolver, the other combining the context,
            // session cache, image loader and bitmap loader.
            defaultActiveCallManagerProvider = provider(
                LoggedInPresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    CommandParser.MetroFactory(
                        matrixSessionCacheProvider,
                        defaultNotificationDrawerManagerProvider,
                        defaultCallNotificationEventResolverProvider,
                        16,
                    ),
                    DefaultAcceptInvite.MetroFactory(
                        InstanceFactory(contextInstance),
                        matrixSessionCacheProvider,
                        defaultImageLoaderHolderProvider,
                        defaultNotificationBitmapLoaderProvider,
                        1,
                    ),
                    providesNotificationManagerCompatProvider,
                    matrixSessionCacheProvider,
                    defaultCurrentCallServiceProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultImageLoaderHolderProvider,
                    defaultSystemClockProvider,
                ),
            ) as Provider<DefaultActiveCallManager>
            defaultActiveRoomsHolderProvider = provider(NoopScreenTracker.MetroFactory(10)) as Provider<DefaultActiveRoomsHolder>
            // Eight inputs, including the active call manager. That is why this line follows the
            // call manager assignment.
            defaultElementCallControllersProvider = provider(
                DefaultElementCallControllers.MetroFactory(
                    InstanceFactory(contextInstance),
                    matrixSessionCacheProvider,
                    DefaultMxcTools.MetroFactory(8),
                    defaultCurrentCallServiceProvider,
                    defaultActiveCallManagerProvider,
                    providesAppForegroundStateServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    defaultFeatureFlagServiceProvider,
                ),
            ) as Provider<DefaultElementCallControllers>
            // The inline factory in the third position combines the context, the call controllers
            // and the app scope. The controllers field must therefore be assigned above this line.
            defaultElementCallEntryPointProvider = RootPresenter.MetroFactory(
                InstanceFactory(contextInstance),
                defaultActiveCallManagerProvider,
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultElementCallControllersProvider,
                    providesAppCoroutineScopeProvider,
                    1,
                ),
                defaultFeatureFlagServiceProvider,
                providesAppCoroutineScopeProvider,
                1,
            )
            liveLocationSharingCoordinatorProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSystemClockProvider, 7),
            ) as Provider<LiveLocationSharingCoordinator>
            defaultSessionPreferencesStoreFactoryProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 29),
            ) as Provider<DefaultSessionPreferencesStoreFactory>
            // Reads the drawer manager, so it comes after that binding.
            defaultOnNotifiableEventReceivedProvider = DateFormatterTime.MetroFactory(
                defaultNotificationDrawerManagerProvider,
                providesAppCoroutineScopeProvider,
                16,
            )
            notificationClickHandlerProvider = provider(DefaultMxcTools.MetroFactory(28)) as Provider<NotificationClickHandler>
            defaultFetchPushForegroundServiceManagerProvider = provider(
                DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 4),
            ) as Provider<DefaultFetchPushForegroundServiceManager>
            providesPushDatabaseProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 1)) as Provider<PushDatabaseImpl>
            // Built from the push database, clock, dispatchers and context, and left unwrapped.
            defaultPushHistoryServiceProvider = DefaultAcceptInvite.MetroFactory(
                providesPushDatabaseProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                InstanceFactory(contextInstance),
            )
            fallbackNotificationFactoryProvider = DefaultOAuthUrlParser.MetroFactory(defaultSystemClockProvider, 23)
            defaultLocaleChangeObserverProvider = provider(DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 2)) as Provider<DefaultLocaleChangeObserver>
            // The timezone, locale and clock fields are set to three existing objects, INSTANCE$2,
            // INSTANCE$1 and the ProvidesClockMetroFactory object, with no constructor calls.
            providesTimezoneProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`
            providesLocaleProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$1`
            providesClockProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory
            dateFormattersProvider = provider(DefaultOAuthUrlParser.MetroFactory(defaultLocaleChangeObserverProvider, 9)) as Provider<DateFormatters>
            // Built from the clock and timezone fields assigned just above.
            localDateTimeProvider = DateFormatterTime.MetroFactory(providesClockProvider, providesTimezoneProvider, 3)
            // Combines the local date-time and the cached formatters.
            defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(localDateTimeProvider, dateFormattersProvider, 10)
            // Five formatter parts built from the same local date-time and formatters bindings.
            // The push data store and the session graphs take it.
            val dateFormatter = RootPresenter.MetroFactory(
                LoginModePresenter.MetroFactory(
                    androidStringProvider,
                    localDateTimeProvider,
                    dateFormattersProvider,
                    defaultDateFormatterDayProvider,
                    4,
                ),
                CommandParser.MetroFactory(androidStringProvider, localDateTimeProvider, dateFormattersProvider, 12),
                defaultDateFormatterDayProvider,
                DateFormatterTime.MetroFactory(localDateTimeProvider, dateFormattersProvider, 0),
                DateFormatterTime.MetroFactory(localDateTimeProvider, dateFormattersProvider, 1),
                5,
            )
            // The field and the local refer to the same unwrapped factory, so nothing caches the
            // composite formatter at this level.
            dateFormatterProvider = dateFormatter
            // Four inputs: push database, composite formatter, dispatchers and data store factory.
            defaultPushDataStoreProvider = LoginModePresenter.MetroFactory(
                providesPushDatabaseProvider,
                dateFormatter,
                providesCoroutineDispatchersProvider,
                defaultPreferencesDataStoreFactoryProvider,
                8,
            )
            defaultMutableBatteryOptimizationStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPushDataStoreProvider, 26)
            defaultUserPushStoreFactoryProvider = provider(
                IgnoredUsersTest.MetroFactory(InstanceFactory(contextInstance), defaultPreferencesDataStoreFactoryProvider, 5),
            ) as Provider<DefaultUserPushStoreFactory>
            // Nine inputs, among them the push history, battery store, fallback factory, user push
            // stores, an inline factory over active notifications and displayer, the
            // on-notifiable-event binding, the call entry point and the channels.
            defaultNotificationResultProcessorProvider = provider(
                DefaultPushService.MetroFactory(
                    defaultPushHistoryServiceProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    fallbackNotificationFactoryProvider,
                    defaultUserPushStoreFactoryProvider,
                    DefaultAcceptInvite.MetroFactory(
                        defaultActiveNotificationsProvider,
                        defaultNotificationDisplayerProvider,
                        InstanceFactory(contextInstance),
                        androidStringProvider,
                    ),
                    defaultOnNotifiableEventReceivedProvider,
                    defaultElementCallEntryPointProvider,
                    defaultNotificationChannelsProvider,
                    providesAppCoroutineScopeProvider,
                ),
            ) as Provider<DefaultNotificationResultProcessor>
            diagnosticPushHandlerProvider = provider(DefaultMxcTools.MetroFactory(27)) as Provider<DiagnosticPushHandler>
            dataStorePushClientSecretStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 29)
            // Takes an inline NoopScreenTracker factory and the client secret store.
            defaultPushClientSecretProvider = DefaultTestPush.MetroFactory(
                NoopScreenTracker.MetroFactory(1),
                dataStorePushClientSecretStoreProvider,
            )
            // Twelve positional inputs. The pending-notifications request builder is created once
            // here and wrapped in InstanceFactory, so the cached handler holds that single
            // builder.
            defaultPushHandlerProvider = provider(
                DefaultPushHandler.MetroFactory(
                    DefaultOAuthUrlParser.MetroFactory(defaultPushDataStoreProvider, 25),
                    defaultPushClientSecretProvider,
                    providesBuildMetaProvider,
                    diagnosticPushHandlerProvider,
                    defaultPushHistoryServiceProvider,
                    defaultUserPushStoreFactoryProvider,
                    noopAnalyticsServiceProvider,
                    defaultSystemClockProvider,
                    defaultWorkManagerSchedulerProvider,
                    InstanceFactory(
                        DefaultSyncPendingNotificationsRequestBuilder.Factory.Impl(
                            FtueFlowNode.MetroFactory(
                                defaultBuildVersionSdkIntProvider,
                                defaultNetworkMonitorProvider,
                                defaultFeatureFlagServiceProvider,
                            ),
                        ),
                    ),
                    defaultNotificationResultProcessorProvider,
                    providesCoroutineDispatchersProvider,
                ),
            ) as Provider<DefaultPushHandler>
            // Wraps the OkHttp client in a DefaultOAuthUrlParser factory and adds the JSON
            // provider.
            retrofitFactoryProvider = RetrofitFactory.MetroFactory(
                DefaultOAuthUrlParser.MetroFactory(providesOkHttpClientProvider, 17),
                defaultJsonProvider,
                0,
            )
            sharedPreferencesUnifiedPushStoreProvider = IgnoredUsersTest.MetroFactory(
                InstanceFactory(contextInstance),
                providesSharedPreferencesProvider,
                4,
            )
            // Built from build meta, the client secret and the user push stores.
            defaultPusherSubscriberProvider = CommandParser.MetroFactory(
                providesBuildMetaProvider,
                defaultPushClientSecretProvider,
                defaultUserPushStoreFactoryProvider,
                14,
            )
            endpointRegistrationHandlerProvider = provider(DefaultMxcTools.MetroFactory(29)) as Provider<EndpointRegistrationHandler>
            // Built from the context, the unified-push store and the pusher subscriber.
            defaultUnregisterUnifiedPushUseCaseProvider = MatrixSessionCache.MetroFactory(
                InstanceFactory(contextInstance),
                sharedPreferencesUnifiedPushStoreProvider,
                defaultPusherSubscriberProvider,
                18,
            )
            // The six inputs are wrapped by singleton(...), and the push service below is the one
            // consumer of the result.
            val unifiedPushProvider = singleton(
                NotificationTest.MetroFactory(
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 5),
                    IgnoredUsersTest.MetroFactory(InstanceFactory(contextInstance), endpointRegistrationHandlerProvider, 3),
                    defaultUnregisterUnifiedPushUseCaseProvider,
                    defaultPushClientSecretProvider,
                    sharedPreferencesUnifiedPushStoreProvider,
                    DateFormatterTime.MetroFactory(defaultPushClientSecretProvider, sharedPreferencesUnifiedPushStoreProvider, 18),
                ),
            )
            // The first input nests the Retrofit factory three wrappers deep. The last input is an
            // inline factory over the enterprise service, creator, displayer and session store.
            defaultPushServiceProvider = provider(
                DefaultPushService.MetroFactory(
                    DefaultTestPush.MetroFactory(
                        DefaultTestPush.MetroFactory(DefaultOAuthUrlParser.MetroFactory(retrofitFactoryProvider, 27), 11),
                        0,
                    ),
                    defaultUserPushStoreFactoryProvider,
                    unifiedPushProvider,
                    DefaultOAuthUrlParser.MetroFactory(defaultUserPushStoreFactoryProvider, 21),
                    defaultSessionObserverProvider,
                    dataStorePushClientSecretStoreProvider,
                    defaultPushDataStoreProvider,
                    defaultMutableBatteryOptimizationStoreProvider,
                    LoginModePresenter.MetroFactory(
                        defaultEnterpriseServiceProvider,
                        defaultNotificationCreatorProvider,
                        defaultNotificationDisplayerProvider,
                        databaseSessionStoreProvider,
                        9,
                    ),
                ),
            ) as Provider<DefaultPushService>
            unifiedPushRemovedGatewayThrottlerProvider = provider(
                DefaultOAuthUrlParser.MetroFactory(providesAppCoroutineScopeProvider, 28),
            ) as Provider<UnifiedPushRemovedGatewayThrottler>
            defaultSeenInvitesStoreFactoryProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 3),
            ) as Provider<DefaultSeenInvitesStoreFactory>
            deviceUnlockCallbackHolderProvider = provider(DefaultLogoutEntryPoint.MetroFactory(22)) as Provider<DeviceUnlockCallbackHolder>
            // Built from the enterprise service, app preferences and the app scope.
            accountProviderDataSourceProvider = provider(
                CommandParser.MetroFactory(
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    providesAppCoroutineScopeProvider,
                    3,
                ),
            ) as Provider<AccountProviderDataSource>
            // Five inputs, including the auth service and the client builder wrapped in a
            // DefaultOAuthUrlParser factory.
            defaultElementClassicConnectionProvider = provider(
                RootPresenter.MetroFactory(
                    DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 27),
                    providesAppCoroutineScopeProvider,
                    rustMatrixAuthenticationServiceProvider,
                    DefaultOAuthUrlParser.MetroFactory(rustClientBuilderProvider, 13),
                    providesCoroutineDispatchersProvider,
                ),
            ) as Provider<DefaultElementClassicConnection>
            // A local store passed twice to the announcement service: once as a Factory and once
            // wrapped in a DefaultTestPush factory as a Provider.
            val announcementStore = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
                announcementStore as Factory<*>,
                DefaultTestPush.MetroFactory(announcementStore, 1) as Provider<*>,
                1,
            )
            preferencesCrashDataStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            // The casts only widen the static types of the first two inputs. The session store is
            // the third input.
            defaultBugReporterUrlProvider = DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(11) as Factory<*>,
                defaultEnterpriseServiceProvider as Provider<*>,
                databaseSessionStoreProvider,
                9,
            )
            defaultScreenshotHolderProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 20)) as Provider<DefaultScreenshotHolder>
            rustTracingServiceProvider = DefaultOAuthUrlParser.MetroFactory(providesBuildMetaProvider, 14)
            // Thirteen inputs. Each is assigned above, including the OkHttp client, the session
            // cache and the tracing service set just before.
            defaultBugReporterProvider = provider(
                DefaultBugReporter.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesAppCoroutineScopeProvider,
                    defaultScreenshotHolderProvider,
                    preferencesCrashDataStoreProvider,
                    providesCoroutineDispatchersProvider,
                    providesOkHttpClientProvider,
                    defaultUserAgentProvider,
                    databaseSessionStoreProvider,
                    providesBuildMetaProvider,
                    defaultBugReporterUrlProvider,
                    rustSdkMetadataProvider,
                    matrixSessionCacheProvider,
                    rustTracingServiceProvider,
                ),
            ) as Provider<DefaultBugReporter>
            // Built on the cached bug reporter, so it has to follow that assignment.
            defaultLogFilesRemoverProvider = DefaultOAuthUrlParser.MetroFactory(defaultBugReporterProvider, 2)
            appMigration01Provider = DefaultTestPush.MetroFactory(defaultLogFilesRemoverProvider, 7)

            // Migrations run by the migration presenter
            val migrationStore = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 21)
            // Sized for ten single providers and no collection providers. The ten addProvider
            // calls below match that count.
            val migrationsBuilder = SetFactory.builder<Any>(10, 0)
            // The announcement migration reads the announcement service, so that binding has to be
            // assigned above.
            migrationsBuilder.addProvider(DefaultLocationService.MetroFactory(defaultAnnouncementServiceProvider, 24))
            migrationsBuilder.addProvider(DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 22))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, defaultWorkManagerSchedulerProvider, 23),
            )
            migrationsBuilder.addProvider(DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, providesCacheDirectoryProvider, 21))
            migrationsBuilder.addProvider(DefaultLocationService.MetroFactory(defaultLogFilesRemoverProvider, 23))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, defaultSessionPreferencesStoreFactoryProvider, 19),
            )
            // The app migration binding is added here directly and again at the last addProvider
            // call inside another factory, so two set entries reach it.
            migrationsBuilder.addProvider(appMigration01Provider)
            migrationsBuilder.addProvider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 16))
            migrationsBuilder.addProvider(DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, providesBaseDirectoryProvider, 20))
            migrationsBuilder.addProvider(DefaultLocationService.MetroFactory(appMigration01Provider, 22))
            // Combines the migration store with the built set of ten migrations. The casts only
            // widen the types.
            migrationPresenterProvider = provider(
                RetrofitFactory.MetroFactory(
                    migrationStore as Factory<*>,
                    migrationsBuilder.build() as Provider<*>,
                    7,
                ),
            ) as Provider<MigrationPresenter>
            defaultCacheServiceProvider = provider(DefaultCacheService.MetroFactory(0)) as Provider<DefaultCacheService>
            defaultSystemNotificationsEnabledProvider = provider(
                DefaultLocationService.MetroFactory(providesNotificationManagerCompatProvider, 27),
            ) as Provider<DefaultSystemNotificationsEnabledProvider>
            defaultRageShakeProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 19)) as Provider<DefaultRageShake>
            androidClipboardHelperProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 25)) as Provider<AndroidClipboardHelper>
            defaultDateTimeObserverProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 28)) as Provider<DefaultDateTimeObserver>
            // Built from the locale change observer and the locale field.
            defaultDurationFormatterProvider = provider(
                DateFormatterTime.MetroFactory(defaultLocaleChangeObserverProvider, providesLocaleProvider, 2),
            ) as Provider<DefaultDurationFormatter>
            providesSnackbarDispatcherProvider = provider(AppBindingContainer.ProvidesSnackbarDispatcherMetroFactory)
            defaultEmojibaseProvider = provider(
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    12,
                ),
            ) as Provider<DefaultEmojibaseProvider>
            // Six inputs, including an inline intent factory and the notification manager binding.
            fullScreenIntentPermissionsPresenterProvider = provider(
                RootPresenter.MetroFactory(
                    defaultBuildVersionSdkIntProvider,
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 12),
                    providesBuildMetaProvider,
                    providesNotificationManagerCompatProvider,
                    defaultPreferencesDataStoreFactoryProvider,
                    6,
                ),
            ) as Provider<SharePresenter>
            defaultOAuthActionFlowProvider = provider(DefaultMxcTools.MetroFactory(25)) as Provider<DefaultOAuthActionFlow>
            defaultPermissionsStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 20)
            // Built on the permissions store assigned just above.
            defaultPermissionStateProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultPermissionsStoreProvider, 28),
            ) as Provider<DefaultPermissionStateProvider>
            // The one-argument DefaultMxcTools factory takes a second DefaultMxcTools factory as
            // its input.
            defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))
            // Nine inputs. A DefaultNotificationMediaRepo factory instance is created here and
            // shared by every resolver this binding builds.
            defaultNotifiableEventResolverProvider = provider(
                DefaultPushService.MetroFactory(
                    androidStringProvider,
                    matrixSessionCacheProvider,
                    InstanceFactory(DefaultNotificationMediaRepo.Factory.Impl()),
                    InstanceFactory(contextInstance),
                    defaultPermalinkParserProvider,
                    defaultCallNotificationEventResolverProvider,
                    fallbackNotificationFactoryProvider,
                    defaultFeatureFlagServiceProvider,
                    databaseSessionStoreProvider,
                ),
            ) as Provider<DefaultNotifiableEventResolver>
            // Eight inputs, including the intent provider, bitmap loader, image loader and lock
            // screen service.
            defaultNotificationConversationServiceProvider = provider(
                SpacePresenter.MetroFactory(
                    InstanceFactory(contextInstance),
                    defaultIntentProvider,
                    defaultNotificationBitmapLoaderProvider,
                    matrixSessionCacheProvider,
                    defaultImageLoaderHolderProvider,
                    defaultLockScreenServiceProvider,
                    defaultSessionObserverProvider,
                    providesAppCoroutineScopeProvider,
                ),
            ) as Provider<DefaultNotificationConversationService>
            // Built from the string provider with a trailing number, like the redirect URL
            // binding.
            defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 3)) as Provider<DefaultAppErrorStateService>
            defaultRageshakeFeatureAvailabilityProvider = DefaultLocationService.MetroFactory(defaultBugReporterUrlProvider, 29)
            // Combines the rageshake binding, a data-store-backed factory and the availability
            // binding assigned on the line above.
            defaultRageshakePreferencesPresenterProvider = DefaultMediaPlayer.MetroFactory(
                defaultRageShakeProvider,
                DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 3),
                defaultRageshakeFeatureAvailabilityProvider,
                8,
            )
            defaultAccountProviderAccessControlProvider = DefaultLogoutUseCase.MetroFactory(
                defaultIsEnterpriseBuildProvider,
                defaultEnterpriseServiceProvider,
                10,
            )
            noopAnalyticsColdStartWatcherProvider = NoopScreenTracker.MetroFactory(8)
            androidFileSizeFormatterProvider = SendQueues.MetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                20,
            )
            androidToastHelperProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 1)
            // Wraps this directly, since every provider field needed by child session graphs is
            // already assigned at this point.
            defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(this))
            saveAccountProviderToHistoryProvider = DefaultLogoutUseCase.MetroFactory(
                accountProviderDataSourceProvider,
                defaultAppPreferencesStoreProvider,
                11,
            )
            // A local Printer over the permissions store and two inline factories. Its only
            // consumer is the permissions presenter factory on the next statement.
            val printer = Printer(
                defaultPermissionsStoreProvider,
                DefaultMxcTools.MetroFactory(26),
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 27),
            )
            // factoryProvider is a val, so the compiler requires this single assignment in init.
            // The notification opt-in node reads it later.
            factoryProvider = InstanceFactory(DefaultPermissionsPresenter.Factory.Impl(printer))
            // A local gate built from a nested DefaultShareEntryPoint factory, permission state
            // and the SDK int binding.
            val permissionGate = DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
                defaultPermissionStateProvider,
                defaultBuildVersionSdkIntProvider,
                12,
            )
            localNetworkPermissionGateProvider = RetrofitFactory.MetroFactory(
                permissionGate as Factory<*>,
                factoryProvider as Provider<*>,
                4,
            )
            // Built from the OAuth action flow, the auth service, the permission gate and the
            // history saver. All four are assigned above.
            loginModePresenterProvider = LoginModePresenter.MetroFactory(
                defaultOAuthActionFlowProvider,
                rustMatrixAuthenticationServiceProvider,
                localNetworkPermissionGateProvider,
                saveAccountProviderToHistoryProvider,
                0,
            )
            // The last assignment. Nothing in init reads it, and the share node reads it later.
            defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTime.MetroFactory(
                defaultSessionPreferencesStoreFactoryProvider,
                defaultFeatureFlagServiceProvider,
                10,
            )
        }

        /**
         * Returns the cached analytics object typed as the AnalyticsService interface, so callers
         * do not see the implementing class.
         */
        public fun analyticsService(): AnalyticsService = noopAnalyticsServiceProvider.invoke()

        public fun bugReporter(): DefaultBugReporter = defaultBugReporterProvider.invoke()

        public fun buildMeta(): BuildMeta = providesBuildMetaProvider.invoke()

        /**
         * A new cleaner is built on every call.
         */
        public fun cacheCleaner(): DefaultCacheCleaner =
                DefaultCacheCleaner(providesAppCoroutineScopeProvider.invoke(),
                        providesCoroutineDispatchersProvider.invoke(),
                        providesCacheDirectoryProvider.invoke())

        /**
         * Creates a new QR-code login child graph on each call and gives it this parent so it can
         * resolve app-wide bindings.
         */
        public fun create(): QrCodeLoginGraph = QrCodeLoginGraphImpl(this)

        /**
         * The factory is unwrapped, so each call invokes it again before the cast.
         */
        public fun enterpriseService(): DefaultEnterpriseService =
                defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService

        public fun featureFlagService(): DefaultFeatureFlagService = defaultFeatureFlagServiceProvider.invoke()

        /**
         * Each call creates a new FactoryImpl, and all of them point at the same parent graph.
         */
        public fun getSessionGraphFactory(): SessionGraph.Factory =
                SessionGraphImpl.FactoryImpl(thisGraphInstance)

        // One worker factory per worker class, each built from a fresh context instance factory.
        public fun getWorkerProviders(): Map<KClass<*>, VacuumDatabaseWorker.Factory.Impl> = buildMap(3) {
            val fetchPendingContextFactory = InstanceFactory(contextInstanceProvider)
            // Built anew on each call from the session cache, flags, foreground state and
            // dispatchers. It becomes one input of the fetch-pending chain.
            val loginModePresenterFactory = LoginModePresenter.MetroFactory(matrixSessionCacheProvider,
                    defaultFeatureFlagServiceProvider, providesAppForegroundStateServiceProvider,
                    providesCoroutineDispatchersProvider, 7)
            // Ten graph inputs, listed positionally, followed by a trailing number.
            val fetchPendingChain = NodeChain(fetchPendingContextFactory, defaultPushHistoryServiceProvider,
                    defaultNetworkMonitorProvider, defaultNotifiableEventResolverProvider, loginModePresenterFactory,
                    defaultNotificationResultProcessorProvider, noopAnalyticsServiceProvider, defaultSystemClockProvider,
                    defaultFetchPushForegroundServiceManagerProvider, defaultBuildVersionSdkIntProvider, 6)
            // InstanceFactory(...).invoke() returns the Impl it was just given, so the map value
            // is the factory object itself. The three keys are distinct, so buildMap(3) ends with
            // exactly three entries.
            put(FetchPendingNotificationsWorker::class,
                    InstanceFactory(VacuumDatabaseWorker.Factory.Impl(2, fetchPendingChain)).invoke())

            val searchBackfillContextFactory = InstanceFactory(contextInstanceProvider)
            // The search backfill worker factory needs only the context and the session cache.
            val shareNodeFactory = ShareNode.MetroFactory(searchBackfillContextFactory, matrixSessionCacheProvider)
            put(SearchBackfillWorker::class,
                    InstanceFactory(VacuumDatabaseWorker.Factory.Impl(1, shareNodeFactory)).invoke())

            val vacuumContextFactory = InstanceFactory(contextInstanceProvider)
            // The vacuum worker factory takes the context, the session cache and analytics.
            val roomFlowNodeFactory = RoomFlowNode.MetroFactory(vacuumContextFactory, matrixSessionCacheProvider,
                    noopAnalyticsServiceProvider)
            put(VacuumDatabaseWorker::class,
                    InstanceFactory(VacuumDatabaseWorker.Factory.Impl(0, roomFlowNodeFactory)).invoke())
        }

        /**
         * Sets ten receiver fields. Cached bindings give the receiver the shared instances, while
         * the parser, gateway resolvers and both gateway handlers are built new on every call.
         */
        public fun inject(receiver: VectorUnifiedPushMessagingReceiver) {
            // Each injection creates a new serializer around the cached JSON provider.
            receiver.pushParser = WidgetMessageSerializer(defaultJsonProvider.invoke(), 1)
            receiver.pushHandler = defaultPushHandlerProvider.invoke()
            // The unwrapped store factory is invoked here and again for the URL resolver, so this
            // level does not make those two results the same object.
            receiver.unifiedPushStore = sharedPreferencesUnifiedPushStoreProvider.invoke() as SharedPreferencesUnifiedPushStore
            // Creates a gateway API factory and resolver per injection, on top of the Retrofit
            // factory and dispatchers.
            receiver.unifiedPushGatewayResolver = DefaultUnifiedPushGatewayResolver(
                    DefaultPushGatewayApiFactory(retrofitFactoryProvider.invoke() as RetrofitFactory, 1),
                    providesCoroutineDispatchersProvider.invoke())
            receiver.unifiedPushGatewayUrlResolver = RandomDatabaseSecretProvider(
                    sharedPreferencesUnifiedPushStoreProvider.invoke() as SharedPreferencesUnifiedPushStore,
                    ConnectionPool(defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService))
            // The new-gateway handler takes the subscriber, user push stores, client secret and
            // session cache. The session cache is cast to MatrixClientProvider.
            receiver.newGatewayHandler = Dispatcher(defaultPusherSubscriberProvider.invoke() as DefaultPusherSubscriber,
                    defaultUserPushStoreFactoryProvider.invoke(),
                    defaultPushClientSecretProvider.invoke() as DefaultPushClientSecret,
                    matrixSessionCacheProvider.invoke() as MatrixClientProvider)
            // The removed-gateway handler gets the unregister use case, client secret, session
            // cache, push service and throttler, in that order.
            receiver.removedGatewayHandler = Request.Builder(
                    defaultUnregisterUnifiedPushUseCaseProvider.invoke() as DefaultUnregisterUnifiedPushUseCase,
                    defaultPushClientSecretProvider.invoke() as DefaultPushClientSecret,
                    matrixSessionCacheProvider.invoke() as MatrixClientProvider,
                    defaultPushServiceProvider.invoke(),
                    unifiedPushRemovedGatewayThrottlerProvider.invoke())
            receiver.endpointRegistrationHandler = endpointRegistrationHandlerProvider.invoke()
            receiver.fetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider.invoke()
            receiver.coroutineScope = providesAppCoroutineScopeProvider.invoke()
        }

        public fun lockScreenService(): DefaultLockScreenService = defaultLockScreenServiceProvider.invoke()

        /**
         * Typed Any, so callers must cast the push history result themselves.
         */
        public fun pushHistoryService(): Any = defaultPushHistoryServiceProvider.invoke()

        /**
         * Wraps the cached migration presenter in a new LogoutNode factory on each call.
         */
        public fun migrationEntryPoint(): LogoutNode.MetroFactory =
                LogoutNode.MetroFactory(migrationPresenterProvider.invoke())

        /**
         * Wraps the cached call controllers in a new MemoryCacheService on each call.
         */
        public fun nativeCallPip(): MemoryCacheService =
                MemoryCacheService(defaultElementCallControllersProvider.invoke())

        /**
         * Maps each node class to the assisted factory that builds it.
         */
        override fun nodeFactories(): Map<KClass<*>, Any> {
            // Builds a new map on every call, with new factory objects; cached bindings inside
            // them stay shared. There are thirty-two put calls with distinct node class keys,
            // matching the capacity of 32, so no entry overwrites another.
            return buildMap<KClass<*>, Any>(32) {
                // Built from the session store through a DefaultOAuthUrlParser factory held in a
                // RustSendHandle.
                put(
                    AccountSelectNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            4,
                            RustSendHandle(DefaultOAuthUrlParser.MetroFactory(databaseSessionStoreProvider, 8)),
                        )
                    ).invoke(),
                )
                // The RootFlowNode factory takes seventeen positional inputs, including a root
                // nav-state factory, a root presenter built from two rageshake parts, an intent
                // resolver and a logout-style factory over the session cache and foreground state.
                put(
                    RootFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            0,
                            RootFlowNode.MetroFactory(
                                databaseSessionStoreProvider,
                                defaultAccountProviderAccessControlProvider,
                                RootNavStateFlowFactory.MetroFactory(
                                    databaseSessionStoreProvider,
                                    defaultCacheServiceProvider,
                                    matrixSessionCacheProvider,
                                    defaultImageLoaderHolderProvider,
                                    defaultSessionPreferencesStoreFactoryProvider,
                                    0,
                                ),
                                matrixSessionCacheProvider,
                                RootPresenter.MetroFactory(
                                    CommandParser.MetroFactory(
                                        providesBuildMetaProvider,
                                        preferencesCrashDataStoreProvider,
                                        defaultRageshakeFeatureAvailabilityProvider,
                                        9,
                                    ),
                                    CommandParser.MetroFactory(
                                        defaultScreenshotHolderProvider,
                                        defaultRageShakeProvider,
                                        defaultRageshakePreferencesPresenterProvider,
                                        10,
                                    ),
                                    defaultAppErrorStateServiceProvider,
                                    noopAnalyticsServiceProvider,
                                    rustSdkMetadataProvider,
                                    0,
                                ),
                                DefaultBugReportEntryPoint.MetroFactory(),
                                DefaultShareEntryPoint.MetroFactory(21),
                                DefaultShareEntryPoint.MetroFactory(26),
                                IntentResolver.MetroFactory(
                                    DefaultMxcTools.MetroFactory(4),
                                    DefaultLoginEntryPoint.MetroFactory(1),
                                    DefaultTestPush.MetroFactory(
                                        DefaultOAuthUrlParser.MetroFactory(defaultOAuthRedirectUrlProvider, 0),
                                        10,
                                    ),
                                    defaultPermalinkParserProvider,
                                    DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 23),
                                ),
                                defaultOAuthActionFlowProvider,
                                defaultFeatureFlagServiceProvider,
                                defaultAnnouncementServiceProvider,
                                noopAnalyticsServiceProvider,
                                noopAnalyticsColdStartWatcherProvider,
                                DefaultLogoutUseCase.MetroFactory(
                                    matrixSessionCacheProvider,
                                    providesAppForegroundStateServiceProvider,
                                    1,
                                ),
                                DefaultShareEntryPoint.MetroFactory(0),
                                providesAppCoroutineScopeProvider,
                            ),
                        )
                    ).invoke(),
                )
                // The view folder presenter factory is built over a RandomDatabaseSecretProvider
                // that holds the file size formatter and build meta.
                put(
                    ViewFolderNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            3,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ViewFolderPresenter.Factory.Impl(
                                        RandomDatabaseSecretProvider(
                                            DefaultLogoutUseCase.MetroFactory(
                                                androidFileSizeFormatterProvider,
                                                providesCoroutineDispatchersProvider,
                                                29,
                                            ),
                                            providesBuildMetaProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Five inputs: a login entry point factory, the image loader, the cold start
                // watcher, feature flags and the announcement service.
                put(
                    NotLoggedInFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            3,
                            NotLoggedInFlowNode.MetroFactory(
                                DefaultLoginEntryPoint.MetroFactory(0),
                                defaultImageLoaderHolderProvider,
                                noopAnalyticsColdStartWatcherProvider,
                                defaultFeatureFlagServiceProvider,
                                defaultAnnouncementServiceProvider,
                            ),
                        )
                    ).invoke(),
                )
                // Built only from constant arguments, with no graph bindings. The dependencies
                // details entry below is built the same way.
                put(
                    RootNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(4, AutoMigration_14_15(16))).invoke(),
                )
                // Needs no graph bindings. The view folder flow entry is built the same way.
                put(
                    DependenciesFlowNode::class,
                    InstanceFactory(
                        DependenciesFlowNodeAssistedFactory.Impl(DependenciesFlowNode.MetroFactory())
                    ).invoke(),
                )
                put(
                    DependenciesDetailsNode::class,
                    InstanceFactory(AboutNodeAssistedFactory.Impl(1, AutoMigration_14_15(12))).invoke(),
                )
                // The search data source factory is created once per nodeFactories() call and
                // shared by the room select presenter factory built around it.
                put(
                    RoomSelectNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            0,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    RoomSelectPresenter.Factory.Impl(
                                        RoomFlowNode.MetroFactory(
                                            InstanceFactory(
                                                RoomSelectSearchDataSource.Factory.Impl(
                                                    StartChatFlowNode.MetroFactory(providesCoroutineDispatchersProvider)
                                                )
                                            ),
                                            matrixSessionCacheProvider,
                                            databaseSessionStoreProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // The presenter factory's builder takes six values: three dispatcher-based
                // factories, the clipboard helper, the toast helper and a trailing number.
                put(
                    ViewFileNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            2,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ViewFilePresenter.Factory.Impl(
                                        Request.Builder(
                                            DefaultOAuthUrlParser.MetroFactory(providesCoroutineDispatchersProvider, 7),
                                            MatrixSessionCache.MetroFactory(
                                                InstanceFactory(contextInstance),
                                                providesCoroutineDispatchersProvider,
                                                providesBuildMetaProvider,
                                                11,
                                            ),
                                            SendQueues.MetroFactory(
                                                InstanceFactory(contextInstance),
                                                providesCoroutineDispatchersProvider,
                                                19,
                                            ),
                                            androidClipboardHelperProvider,
                                            androidToastHelperProvider,
                                            20,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // A ShareNode factory over the file viewer presenter factory and a logout-use-case
                // factory that combines the clipboard and toast helpers.
                put(
                    FileViewerNode::class,
                    InstanceFactory(
                        RoomSelectNodeAssistedFactory.Impl(
                            5,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    FileViewerPresenter.Factory.Impl(
                                        MediaViewerPresenter.MetroFactory(
                                            InstanceFactory(contextInstance),
                                            providesCoroutineDispatchersProvider,
                                            androidFileSizeFormatterProvider,
                                            DefaultMxcTools.MetroFactory(23),
                                            MatrixSessionCache.MetroFactory(
                                                InstanceFactory(contextInstance),
                                                providesCoroutineDispatchersProvider,
                                                providesBuildMetaProvider,
                                                16,
                                            ),
                                        )
                                    )
                                ),
                                DefaultLogoutUseCase.MetroFactory(
                                    androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                    28,
                                ),
                            ),
                        )
                    ).invoke(),
                )
                // Reads the session graph factory, which wraps this graph, so verification nodes
                // can build session graphs from it.
                put(
                    OtherSessionVerificationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            9,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                matrixSessionCacheProvider,
                                DefaultFtueEntryPoint.MetroFactory(1),
                            ),
                        )
                    ).invoke(),
                )
                // Five inputs: account provider data, OAuth action flow, app scope, classic
                // connection and an inline cache service factory.
                put(
                    LoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            11,
                            LoggedInEventProcessor.MetroFactory(
                                accountProviderDataSourceProvider,
                                defaultOAuthActionFlowProvider,
                                providesAppCoroutineScopeProvider,
                                defaultElementClassicConnectionProvider,
                                DefaultCacheService.MetroFactory(1),
                            ),
                        )
                    ).invoke(),
                )
                // Built from a dispatchers-based factory over the context, wrapped twice, with no
                // session state.
                put(
                    DependencyLicensesListNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            24,
                            MemoryCacheService(
                                28,
                                DefaultTestPush.MetroFactory(
                                    SendQueues.MetroFactory(
                                        InstanceFactory(contextInstance),
                                        providesCoroutineDispatchersProvider,
                                        5,
                                    ),
                                    3,
                                ),
                            ),
                        )
                    ).invoke(),
                )
                // The password presenter factory takes the auth service, account provider data and
                // the history saver.
                put(
                    LoginPasswordNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            19,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    LoginPasswordPresenter.Factory.Impl(
                                        FtueFlowNode.MetroFactory(
                                            rustMatrixAuthenticationServiceProvider,
                                            accountProviderDataSourceProvider,
                                            saveAccountProviderToHistoryProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // The presenter factory's builder takes six values: account provider data, the
                // login mode presenter, an inline login-mode factory over auth, access control and
                // permission gate, app preferences and the enterprise service.
                put(
                    ConfirmAccountProviderNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            18,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    ConfirmAccountProviderPresenter.Factory.Impl(
                                        Request.Builder(
                                            accountProviderDataSourceProvider,
                                            loginModePresenterProvider,
                                            LoginModePresenter.MetroFactory(
                                                rustMatrixAuthenticationServiceProvider,
                                                accountProviderDataSourceProvider,
                                                defaultAccountProviderAccessControlProvider,
                                                localNetworkPermissionGateProvider,
                                                2,
                                            ),
                                            defaultAppPreferencesStoreProvider,
                                            defaultEnterpriseServiceProvider,
                                            16,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                put(
                    ViewFolderFlowNode::class,
                    InstanceFactory(
                        ViewFolderFlowNodeAssistedFactory.Impl(ViewFolderFlowNode.MetroFactory())
                    ).invoke(),
                )
                // The signed-out presenter factory is built only on the session store.
                put(
                    SignedOutNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            17,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    SignedOutPresenter.Factory.Impl(
                                        StartChatFlowNode.MetroFactory(databaseSessionStoreProvider)
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Combines the enterprise service with the login mode presenter.
                put(
                    ChooseAccountProviderNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            14,
                            LogoutNode.MetroFactory(
                                DefaultLogoutUseCase.MetroFactory(
                                    defaultEnterpriseServiceProvider,
                                    loginModePresenterProvider,
                                    12,
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Takes auth, account provider data, the history saver and an inline entry point
                // factory.
                put(
                    BeepsecQrLoginNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            12,
                            LogoutNode.MetroFactory(
                                CommandParser.MetroFactory(
                                    rustMatrixAuthenticationServiceProvider,
                                    accountProviderDataSourceProvider,
                                    saveAccountProviderToHistoryProvider,
                                    DefaultLogoutEntryPoint.MetroFactory(23),
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Passes thisGraphInstance, so the QR-code login flow can reach this graph's
                // bindings, together with the dispatchers.
                put(
                    QrCodeLoginFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            13,
                            ShareNode.MetroFactory(
                                InstanceFactory(thisGraphInstance),
                                providesCoroutineDispatchersProvider,
                            ),
                        )
                    ).invoke(),
                )
                // Built only on build meta.
                put(
                    MissingKeyBackupNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            17,
                            LogoutNode.MetroFactory(
                                DefaultLocationService.MetroFactory(providesBuildMetaProvider, 12)
                            ),
                        )
                    ).invoke(),
                )
                // The developer settings node takes flags, rageshake preferences, app preferences,
                // build meta, the clipboard helper and the toast helper, plus an inline entry
                // point factory.
                put(
                    AppDeveloperSettingsNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            10,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                NotificationTest.MetroFactory(
                                    defaultFeatureFlagServiceProvider,
                                    defaultRageshakePreferencesPresenterProvider,
                                    defaultAppPreferencesStoreProvider,
                                    providesBuildMetaProvider,
                                    androidClipboardHelperProvider,
                                    androidToastHelperProvider,
                                    1,
                                ),
                                DefaultShareEntryPoint.MetroFactory(10),
                            ),
                        )
                    ).invoke(),
                )
                // The deepest chain in this map. The share presenter factory holds an SVG
                // combining the app scope, the session cache and an intent resolver, and that
                // resolver builds media handling from the context, the SDK int binding,
                // dispatchers, the media optimization config and the active rooms holder.
                put(
                    ShareNode::class,
                    InstanceFactory(
                        ShareNodeAssistedFactory.Impl(
                            0,
                            ShareNode.MetroFactory(
                                InstanceFactory(
                                    SharePresenter.Factory.Impl(
                                        SVG(
                                            providesAppCoroutineScopeProvider,
                                            matrixSessionCacheProvider,
                                            IntentResolver.MetroFactory(
                                                DateFormatterTime.MetroFactory(
                                                    NotificationTest.MetroFactory(
                                                        InstanceFactory(contextInstance),
                                                        SendQueues.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            defaultBuildVersionSdkIntProvider,
                                                            27,
                                                        ),
                                                        SendQueues.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            providesCoroutineDispatchersProvider,
                                                            26,
                                                        ),
                                                        DefaultAudioFocus.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            25,
                                                        ),
                                                        providesCoroutineDispatchersProvider,
                                                        DefaultKnockRoom.MetroFactory(
                                                            InstanceFactory(contextInstance),
                                                            26,
                                                        ),
                                                    ),
                                                    defaultMediaOptimizationConfigProviderFactoryProvider,
                                                    11,
                                                ),
                                                defaultMediaOptimizationConfigProviderFactoryProvider,
                                                defaultActiveRoomsHolderProvider,
                                                SendQueues.MetroFactory(
                                                    InstanceFactory(contextInstance),
                                                    providesBuildMetaProvider,
                                                    18,
                                                ),
                                            ),
                                            27,
                                        )
                                    )
                                ),
                                NoopScreenTracker.MetroFactory(2),
                            ),
                        )
                    ).invoke(),
                )
                // The classic-login presenter factory takes the login mode presenter, the classic
                // connection, account provider data and build meta.
                put(
                    LoginWithClassicNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            16,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    LoginWithClassicPresenter.Factory.Impl(
                                        NotLoggedInFlowNode.MetroFactory(
                                            loginModePresenterProvider,
                                            defaultElementClassicConnectionProvider,
                                            accountProviderDataSourceProvider,
                                            providesBuildMetaProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Like the other verification entry, it reads the session graph factory and the
                // session cache.
                put(
                    OtherSessionIncomingVerificationNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            8,
                            FtueFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                matrixSessionCacheProvider,
                                DefaultShareEntryPoint.MetroFactory(23),
                            ),
                        )
                    ).invoke(),
                )
                // The bug reporter is passed twice: inside the LoginModePresenter factory with
                // crash data, screenshot holder and scope, and again directly to AndroidSvg.
                put(
                    BugReportNode::class,
                    InstanceFactory(
                        LabsNodeAssistedFactory.Impl(
                            19,
                            AndroidSvg(
                                LoginModePresenter.MetroFactory(
                                    defaultBugReporterProvider,
                                    preferencesCrashDataStoreProvider,
                                    defaultScreenshotHolderProvider,
                                    providesAppCoroutineScopeProvider,
                                    3,
                                ),
                                defaultBugReporterProvider,
                            ),
                        )
                    ).invoke(),
                )
                // Uses factoryProvider, so every opt-in presenter factory shares the one
                // permissions presenter factory created in init.
                put(
                    NotificationsOptInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            16,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    NotificationsOptInPresenter.Factory.Impl(
                                        NotLoggedInFlowNode.MetroFactory(
                                            factoryProvider,
                                            providesAppCoroutineScopeProvider,
                                            defaultPermissionStateProvider,
                                            defaultBuildVersionSdkIntProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Combines the classic connection with the session store.
                put(
                    ClassicFlowNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            15,
                            LogoutNode.MetroFactory(
                                DefaultLogoutUseCase.MetroFactory(
                                    defaultElementClassicConnectionProvider,
                                    databaseSessionStoreProvider,
                                    13,
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Built from build meta and analytics.
                put(
                    AnalyticsOptInNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            10,
                            MemoryCacheService(
                                21,
                                DefaultLogoutUseCase.MetroFactory(
                                    providesBuildMetaProvider,
                                    noopAnalyticsServiceProvider,
                                    2,
                                ),
                            ),
                        )
                    ).invoke(),
                )
                // Built only from a constant-argument entry point factory.
                put(
                    BugReportFlowNode::class,
                    InstanceFactory(
                        BugReportFlowNodeAssistedFactory.Impl(
                            DefaultBugReportEntryPoint(DefaultShareEntryPoint.MetroFactory(25))
                        )
                    ).invoke(),
                )
                // The onboarding presenter factory's TransformScopeImpl takes eight inputs, from
                // build meta through account provider data, positionally.
                put(
                    OnBoardingNode::class,
                    InstanceFactory(
                        LogoutNodeAssistedFactory.Impl(
                            20,
                            SignedOutNode.MetroFactory(
                                InstanceFactory(
                                    OnBoardingPresenter.Factory.Impl(
                                        TransformScopeImpl(
                                            providesBuildMetaProvider,
                                            defaultEnterpriseServiceProvider,
                                            defaultAccountProviderAccessControlProvider,
                                            defaultRageshakeFeatureAvailabilityProvider,
                                            loginModePresenterProvider,
                                            DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 9),
                                            databaseSessionStoreProvider,
                                            accountProviderDataSourceProvider,
                                        )
                                    )
                                )
                            ),
                        )
                    ).invoke(),
                )
                // Reads the session graph factory and the image loader holder.
                put(
                    LoggedInAppScopeFlowNode::class,
                    InstanceFactory(
                        RootFlowNodeAssistedFactory.Impl(
                            1,
                            LoggedInAppScopeFlowNode.MetroFactory(
                                defaultSessionGraphFactoryProvider,
                                defaultImageLoaderHolderProvider,
                            ),
                        )
                    ).invoke(),
                )
            }
        }

        // Injection entry points and service accessors backed by the graph's providers.
        fun platformService(): RustSendHandle {
            // Creates a new handle on each call and stores the cached build meta in its inner
            // field before returning it.
            val meta = providesBuildMetaProvider()
            val handle = RustSendHandle(0)
            handle.inner = meta
            return handle
        }

        /**
         * Invokes the unwrapped crash-store factory each time and casts the result.
         */
        fun preferencesCrashDataStore(): PreferencesCrashDataStore =
            preferencesCrashDataStoreProvider() as PreferencesCrashDataStore

        fun preferencesStore(): DefaultAppPreferencesStore =
            defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore

        /**
         * Returns the cached snackbar dispatcher.
         */
        fun snackbarDispatcher(): SnackbarDispatcher = providesSnackbarDispatcherProvider()

        fun tracingService(): RustTracingService = rustTracingServiceProvider() as RustTracingService

        /**
         * Builds the call screen presenter factory from local factories and cached bindings, then
         * sets eight activity fields.
         */
        fun inject(activity: ElementCallActivity) {
            val logoutEntryPointFactory = DefaultLogoutEntryPoint.MetroFactory(3)
            // A local factory over build meta, an entry point factory and analytics. It becomes
            // one input of the intent resolver factory.
            val dateFormatterTimeFactory = DateFormatterTime.MetroFactory(
                providesBuildMetaProvider,
                logoutEntryPointFactory,
                noopAnalyticsServiceProvider,
            )
            // Combines the session cache, app preferences, the local factory above and the active
            // rooms holder.
            val intentResolverFactory = IntentResolver.MetroFactory(
                matrixSessionCacheProvider,
                defaultAppPreferencesStoreProvider,
                dateFormatterTimeFactory,
                defaultActiveRoomsHolderProvider,
                1,
            )
            val screenTrackerFactory = NoopScreenTracker.MetroFactory(0)
            val otherLogoutEntryPointFactory = DefaultLogoutEntryPoint.MetroFactory(2)
            val locationServiceFactory = DefaultLocationService.MetroFactory(defaultJsonProvider, 2)
            // The call screen state takes eleven positional inputs, from the intent resolver
            // factory through the location service factory.
            val callScreenState = MapStyleState(
                intentResolverFactory,
                defaultUserAgentProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                matrixSessionCacheProvider,
                screenTrackerFactory,
                defaultActiveCallManagerProvider,
                otherLogoutEntryPointFactory,
                providesAppForegroundStateServiceProvider,
                providesAppCoroutineScopeProvider,
                locationServiceFactory,
            )
            // Each injection creates a new presenter factory around a new call screen state.
            activity.presenterFactory = InstanceFactory(CallScreenPresenter.Factory.Impl(callScreenState)).invoke()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            activity.featureFlagService = defaultFeatureFlagServiceProvider()
            activity.enterpriseService = defaultEnterpriseServiceProvider() as DefaultEnterpriseService
            // Creates a new picture-in-picture presenter per injection, over a MemoryCacheService
            // that holds the context.
            activity.pictureInPicturePresenter = PictureInPicturePresenter(MemoryCacheService(22, contextInstance))
            activity.buildMeta = providesBuildMetaProvider()
            // Creates a new audio focus object for each activity from the context.
            activity.audioFocus = DefaultAudioFocus(contextInstance)
            activity.consoleMessageLogger = TransactionElement.Key(26)
        }

        /**
         * Sets seven fields. The call manager, feature flags, build meta and scope are cached, and
         * the entry point, preferences and enterprise service come from unwrapped factories that
         * are cast.
         */
        fun inject(activity: IncomingCallActivity) {
            activity.elementCallEntryPoint = defaultElementCallEntryPointProvider() as DefaultElementCallEntryPoint
            activity.activeCallManager = defaultActiveCallManagerProvider()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            activity.featureFlagService = defaultFeatureFlagServiceProvider()
            activity.enterpriseService = defaultEnterpriseServiceProvider() as DefaultEnterpriseService
            activity.buildMeta = providesBuildMetaProvider()
            activity.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        fun inject(service: LiveLocationSharingService) {
            service.coordinator = liveLocationSharingCoordinatorProvider()
            val meta = providesBuildMetaProvider()
            // Creates a new notification creator per service injection from the context and the
            // cached build meta.
            service.notificationCreator = PlatformAutofillManagerImpl(contextInstance, meta)
            service.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            service.appForegroundStateService = providesAppForegroundStateServiceProvider() as DefaultAppForegroundStateService
            service.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        fun inject(activity: PinUnlockActivity) {
            // Each injection calls pinUnlockPresenterFactory(), so every activity gets a new
            // presenter factory.
            activity.presenterFactory = InstanceFactory(pinUnlockPresenterFactory()).invoke()
            activity.lockScreenService = defaultLockScreenServiceProvider()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            activity.featureFlagService = defaultFeatureFlagServiceProvider()
            activity.enterpriseService = defaultEnterpriseServiceProvider() as DefaultEnterpriseService
            activity.buildMeta = providesBuildMetaProvider()
        }

        /** The PIN unlock presenter's factory, for PinUnlockActivity and the lock screen's PinUnlockNode. */
        fun pinUnlockPresenterFactory(): PinUnlockPresenter.Factory.Impl {
            // A logout-use-case factory over the session store and the session cache.
            val logoutUseCaseFactory = DefaultLogoutUseCase.MetroFactory(
                databaseSessionStoreProvider,
                matrixSessionCacheProvider,
                0,
            )
            // A second factory of the same class that combines the biometric manager and the PIN
            // manager.
            val biometricFactory = DefaultLogoutUseCase.MetroFactory(
                defaultBiometricAuthenticatorManagerProvider,
                defaultPinCodeManagerProvider,
                9,
            )
            // The builder receives the PIN manager, the biometric manager, both local factories
            // and the app scope, in that order.
            val pinUnlockBuilder = Request.Builder(
                defaultPinCodeManagerProvider,
                defaultBiometricAuthenticatorManagerProvider,
                logoutUseCaseFactory,
                providesAppCoroutineScopeProvider,
                biometricFactory,
                15,
            )
            return PinUnlockPresenter.Factory.Impl(pinUnlockBuilder)
        }

        /**
         * Resolves ten dependencies into locals, then builds the handler from them positionally.
         * The clock and the mover are new objects built here, and the rest come from this graph's
         * fields.
         */
        fun inject(receiver: NotificationBroadcastReceiver) {
            val appScope = providesAppCoroutineScopeProvider()
            val matrixClientProvider: MatrixClientProvider = matrixSessionCacheProvider()
            val sessionPreferencesStoreFactory = defaultSessionPreferencesStoreFactoryProvider()
            val notificationDrawerManager = defaultNotificationDrawerManagerProvider()
            val notificationActionIds = notificationActionIdsProvider() as NotificationActionIds
            // Built directly rather than read from defaultSystemClockProvider.
            val systemClock = DefaultSystemClock()
            val onNotifiableEventReceived = defaultOnNotifiableEventReceivedProvider() as DefaultOnNotifiableEventReceived
            val stringProvider = androidStringProvider() as AndroidStringProvider
            val mover = NioMover()
            val activeRoomsHolder = defaultActiveRoomsHolderProvider()
            // The ten arguments are positional. Reordering the locals in this call would hand the
            // handler the wrong objects wherever the types allow it to compile.
            receiver.notificationBroadcastReceiverHandler = MapStyleState(
                appScope,
                matrixClientProvider,
                sessionPreferencesStoreFactory,
                notificationDrawerManager,
                notificationActionIds,
                systemClock,
                onNotifiableEventReceived,
                stringProvider,
                mover,
                activeRoomsHolder,
            )
        }

        /**
         * Sets the cached click handler.
         */
        fun inject(receiver: TestNotificationReceiver) {
            receiver.notificationClickHandler = notificationClickHandlerProvider()
        }

        /**
         * Sets the cached call manager and the app scope.
         */
        fun inject(receiver: DeclineCallBroadcastReceiver) {
            receiver.activeCallManager = defaultActiveCallManagerProvider()
            receiver.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        fun inject(application: ElementXApplication) {
            // Assigns a newly constructed RustSdkMetadata. It does not read
            // rustSdkMetadataProvider.
            application.sdkMetadata = RustSdkMetadata()
        }
    }
}
