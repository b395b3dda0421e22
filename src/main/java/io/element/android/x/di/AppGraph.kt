package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.invite.impl.DefaultSeenInvitesStoreFactory
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.device.DeviceUnlockCallbackHolder
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.accountprovider.AccountProviderDataSource
import io.element.android.features.login.impl.classic.DefaultElementClassicConnection
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.preferences.impl.notifications.DefaultSystemNotificationsEnabledProvider
import io.element.android.features.rageshake.impl.rageshake.DefaultRageShake
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.rageshake.impl.screenshot.DefaultScreenshotHolder
import io.element.android.features.share.impl.SharePresenter
import io.element.android.libraries.androidutils.clipboard.AndroidClipboardHelper
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.androidutils.system.DefaultDateTimeObserver
import io.element.android.libraries.architecture.NodeFactoriesBindings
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
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthActionFlow
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionStateProvider
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.impl.PushDatabaseImpl
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.notifications.conversations.DefaultNotificationConversationService
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.apperror.impl.DefaultAppErrorStateService
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider

import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

// Holds the providers and factories of the app-wide dependency graph.
@Deprecated("")
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
class Impl private constructor(
    @JvmField val contextInstance: ElementXApplication,
) : NodeFactoriesBindings {
    /**
     * Set during graph construction, never from outside, since it is private. Like every lateinit
     * field here, reading it before assignment throws UninitializedPropertyAccessException, and it
     * can never hold null.
     */
    private lateinit var contextInstanceProvider: Context
    /**
     * Refers back to this graph so bindings that need the graph itself can be given it. It is
     * public and lateinit, so callers must only read it once construction has finished.
     */
    lateinit var thisGraphInstance: Impl
    lateinit var providesAppCoroutineScopeProvider: Provider<@JvmSuppressWildcards CoroutineScope>
    lateinit var providesSharedPreferencesProvider: Provider<SharedPreferences>
    /**
     * Private fields typed as a concrete MetroFactory class are only used inside this class. Other
     * code reaches these bindings through the public Provider fields, never through these.
     */
    private lateinit var providesNotificationManagerCompatProvider: DefaultAudioFocus.MetroFactory
    /**
     * Public Provider fields are the graph's exposed entry points. Each read of the value goes
     * through the Provider rather than a cached instance held by the caller.
     */
    lateinit var defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
    lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
    lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
    private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
    lateinit var defaultJsonProvider: Provider<DefaultJsonProvider>
    private lateinit var providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
    private lateinit var defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPoint.MetroFactory
    private lateinit var providesBuildTypeProvider: Provider<BuildType>
    lateinit var providesBuildMetaProvider: Provider<BuildMeta>
    lateinit var defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
    lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
    private lateinit var rustClientBuilderProvider: RustSdkMetadata.MetroFactory
    /**
     * This binding hands out WorkManagerImpl rather than an interface. Anything wired from it
     * depends on that concrete type.
     */
    private lateinit var providesWorkManagerProvider: Provider<WorkManagerImpl>
    /**
     * Session store, session observer and work scheduler are declared together. Code that assigns
     * them should keep the store ahead of the observer and scheduler if those are built from it.
     */
    lateinit var databaseSessionStoreProvider: Provider<DatabaseSessionStore>
    lateinit var defaultSessionObserverProvider: Provider<DefaultSessionObserver>
    lateinit var defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
    private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory
    private lateinit var rustSdkMetadataProvider: RustSdkMetadata.MetroFactory
    lateinit var defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
    private lateinit var rustMatrixClientFactoryProvider: HomePresenter.MetroFactory
    private lateinit var providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
    private lateinit var sessionPathsFactoryProvider: RetrofitFactory.MetroFactory
    private lateinit var defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
    private lateinit var androidStringProvider: DefaultTestPush.MetroFactory
    private lateinit var defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
    /**
     * Authentication service and session cache are both public. Callers outside the graph may hold
     * either Provider, so replacing one means keeping the exposed type the same.
     */
    lateinit var rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
    lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>
    private lateinit var defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
    private lateinit var dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
    /**
     * Only the Provider is stored, not a client instance. Whether each get() returns the same
     * OkHttpClient depends on how the binding was created, not on this field.
     */
    lateinit var providesOkHttpClientProvider: Provider<OkHttpClient>
    lateinit var defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
    private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
    private lateinit var defaultNotificationBitmapLoaderProvider: IgnoredUsersTest.MetroFactory
    lateinit var defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
    private lateinit var defaultCallNotificationEventResolverProvider: CommandParser.MetroFactory
    private lateinit var providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
    private lateinit var preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var aESEncryptionDecryptionServiceProvider: DefaultMxcTools.MetroFactory
    /**
     * Key store repository is private. Lock screen, PIN and biometric bindings below reach it only
     * through bindings made inside this class.
     */
    private lateinit var keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
    lateinit var defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
    lateinit var defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
    lateinit var defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
    private lateinit var defaultActiveNotificationsProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultNotificationDisplayerProvider: IgnoredUsersTest.MetroFactory
    lateinit var defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
    private lateinit var defaultIntentProvider: DefaultIntentProvider.MetroFactory
    private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultNotificationCreatorProvider: LoggedInPresenter.MetroFactory
    lateinit var defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
    lateinit var defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
    lateinit var defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>
    lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>
    lateinit var defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>
    private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory
    lateinit var liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>
    lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>
    private lateinit var defaultOnNotifiableEventReceivedProvider: DateFormatterTime.MetroFactory
    lateinit var notificationClickHandlerProvider: Provider<NotificationClickHandler>
    /**
     * Foreground service manager, push handler and result processor are private, while the push
     * service and diagnostic handler are public. Push handling is therefore only started through
     * those public entry points.
     */
    private lateinit var defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>
    lateinit var providesPushDatabaseProvider: Provider<PushDatabaseImpl>
    private lateinit var defaultPushHistoryServiceProvider: DefaultAcceptInvite.MetroFactory
    private lateinit var fallbackNotificationFactoryProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultLocaleChangeObserverProvider: Provider<DefaultLocaleChangeObserver>
    /**
     * Timezone, locale and clock are three separate fields of the same factory class. Each holds
     * its own reference, so assigning one does not set the others.
     */
    private lateinit var providesTimezoneProvider: DateFormatterBindingContainer.ProvidesClockMetroFactory
    private lateinit var providesLocaleProvider: DateFormatterBindingContainer.ProvidesClockMetroFactory
    private lateinit var providesClockProvider: DateFormatterBindingContainer.ProvidesClockMetroFactory
    /**
     * Date formatters are exposed while their clock, locale and time inputs stay private. Callers
     * get formatting without being able to swap those inputs.
     */
    lateinit var dateFormattersProvider: Provider<DateFormatters>
    private lateinit var localDateTimeProvider: DateFormatterTime.MetroFactory
    private lateinit var defaultDateFormatterDayProvider: RetrofitFactory.MetroFactory
    private lateinit var defaultPushDataStoreProvider: LoginModePresenter.MetroFactory
    private lateinit var defaultMutableBatteryOptimizationStoreProvider: DefaultOAuthUrlParser.MetroFactory
    lateinit var defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>
    private lateinit var defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>
    lateinit var diagnosticPushHandlerProvider: Provider<DiagnosticPushHandler>
    private lateinit var dataStorePushClientSecretStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory
    private lateinit var defaultPushHandlerProvider: Provider<DefaultPushHandler>
    private lateinit var retrofitFactoryProvider: RetrofitFactory.MetroFactory
    private lateinit var sharedPreferencesUnifiedPushStoreProvider: IgnoredUsersTest.MetroFactory
    private lateinit var defaultPusherSubscriberProvider: CommandParser.MetroFactory
    /**
     * Endpoint registration handler is public, so code outside the graph can observe or drive
     * registration. The removed-gateway throttler stays private.
     */
    lateinit var endpointRegistrationHandlerProvider: Provider<EndpointRegistrationHandler>
    private lateinit var defaultUnregisterUnifiedPushUseCaseProvider: MatrixSessionCache.MetroFactory
    lateinit var defaultPushServiceProvider: Provider<DefaultPushService>
    private lateinit var unifiedPushRemovedGatewayThrottlerProvider: Provider<UnifiedPushRemovedGatewayThrottler>
    lateinit var defaultSeenInvitesStoreFactoryProvider: Provider<DefaultSeenInvitesStoreFactory>
    lateinit var deviceUnlockCallbackHolderProvider: Provider<DeviceUnlockCallbackHolder>
    lateinit var accountProviderDataSourceProvider: Provider<AccountProviderDataSource>
    lateinit var defaultElementClassicConnectionProvider: Provider<DefaultElementClassicConnection>
    private lateinit var defaultAnnouncementServiceProvider: RetrofitFactory.MetroFactory
    private lateinit var preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var defaultBugReporterUrlProvider: DefaultMediaPlayer.MetroFactory
    lateinit var defaultScreenshotHolderProvider: Provider<DefaultScreenshotHolder>
    private lateinit var rustTracingServiceProvider: DefaultOAuthUrlParser.MetroFactory
    lateinit var defaultBugReporterProvider: Provider<DefaultBugReporter>
    private lateinit var defaultLogFilesRemoverProvider: DefaultOAuthUrlParser.MetroFactory
    private lateinit var appMigration01Provider: DefaultTestPush.MetroFactory
    /**
     * Migration presenter is private, so only bindings made here create it. It must be assigned
     * before any binding that reads it is used.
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
    /**
     * Field name and provided type are taken as they stand. The Provider yields SharePresenter.
     */
    lateinit var fullScreenIntentPermissionsPresenterProvider: Provider<SharePresenter>
    lateinit var defaultOAuthActionFlowProvider: Provider<DefaultOAuthActionFlow>
    private lateinit var defaultPermissionsStoreProvider: DefaultOAuthUrlParser.MetroFactory
    lateinit var defaultPermissionStateProvider: Provider<DefaultPermissionStateProvider>
    private lateinit var defaultPermalinkParserProvider: DefaultMxcTools.MetroFactory
    private lateinit var defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>
    lateinit var defaultNotificationConversationServiceProvider: Provider<DefaultNotificationConversationService>
    lateinit var defaultAppErrorStateServiceProvider: Provider<DefaultAppErrorStateService>
    private lateinit var defaultRageshakeFeatureAvailabilityProvider: DefaultLocationService.MetroFactory
    private lateinit var defaultRageshakePreferencesPresenterProvider: DefaultMediaPlayer.MetroFactory
    private lateinit var defaultAccountProviderAccessControlProvider: DefaultLogoutUseCase.MetroFactory
    private lateinit var noopAnalyticsColdStartWatcherProvider: NoopScreenTracker.MetroFactory
    private lateinit var androidFileSizeFormatterProvider: SendQueues.MetroFactory
    private lateinit var androidToastHelperProvider: DefaultAudioFocus.MetroFactory
    /**
     * Factory used to build per-session graphs. It is private, so session graphs are only created
     * through bindings inside this class.
     */
    private lateinit var defaultSessionGraphFactoryProvider: DefaultSessionGraphFactory.MetroFactory
    private lateinit var saveAccountProviderToHistoryProvider: DefaultLogoutUseCase.MetroFactory
    /**
     * InstanceFactory wraps an already existing Impl, so bindings that ask for the graph get this
     * object rather than a new one. It must be assigned after thisGraphInstance refers to the
     * finished graph.
     */
    private lateinit var factoryProvider: InstanceFactory<Impl>
    private lateinit var localNetworkPermissionGateProvider: RetrofitFactory.MetroFactory
    private lateinit var loginModePresenterProvider: LoginModePresenter.MetroFactory
    /**
     * Last field of the graph. Every lateinit field above must be assigned before any Provider
     * that reads it is called, or the call throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultMediaOptimizationConfigProviderFactoryProvider: DateFormatterTime.MetroFactory
}
