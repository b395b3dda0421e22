package io.element.android.x.di

import android.content.Context
import android.content.SharedPreferences
import androidx.work.impl.WorkManagerImpl
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import dev.zacsweers.metro.internal.SetFactory
import dev.zacsweers.metro.internal.provider
import dev.zacsweers.metro.internal.singleton
import io.element.android.appnav.NotLoggedInFlowNode
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.loggedin.LoggedInPresenter
import io.element.android.appnav.loggedin.SendQueues
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.appnav.session.SyncOrchestrator
import io.element.android.features.call.impl.utils.DefaultCurrentCallService
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.ftue.impl.FtueFlowNode
import io.element.android.features.ftue.impl.state.DefaultFtueService
import io.element.android.features.home.impl.HomePresenter
import io.element.android.features.home.impl.datasource.RoomListDataSource
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.joinroom.impl.di.DefaultKnockRoom
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.DefaultActiveLiveLocationShareManager
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.di.LockScreenConfigBindingContainer
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.preferences.impl.DefaultCacheService
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.features.share.impl.DefaultShareEntryPoint
import io.element.android.features.share.impl.ShareNode
import io.element.android.features.space.impl.root.SpacePresenter
import io.element.android.features.startchat.impl.StartChatFlowNode
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.core.meta.BuildType
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.dateformatter.impl.DateFormatters
import io.element.android.libraries.dateformatter.impl.di.DateFormatterBindingContainer
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import io.element.android.libraries.matrix.impl.mxc.DefaultMxcTools
import io.element.android.libraries.matrix.impl.search.RustSearchBackfillService
import io.element.android.libraries.matrix.impl.search.workmanager.DefaultSearchBackfillRequestBuilder
import io.element.android.libraries.matrixmedia.impl.DefaultImageLoaderHolder
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.network.di.NetworkBindingContainer
import io.element.android.libraries.network.interceptors.DynamicHttpLoggingInterceptor
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.permissions.impl.DefaultPermissionsPresenter
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationMediaRepo
import io.element.android.libraries.push.impl.notifications.channels.DefaultNotificationChannels
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.troubleshoot.NotificationTest
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.android.x.oidc.DefaultOAuthRedirectUrlProvider
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.jsoup.nodes.Printer

/**
 * Container for the application-wide graph. Impl takes the application instance, which lives as
 * long as the process, so any binding below may keep a reference to it without outliving its
 * context.
 */
interface AppGraph {

    /**
     * Application-scoped graph wiring. Bindings wrapped with [provider] are created once and cached.
     */
    @Deprecated("ObjectGraphs can never be instantiated directly. Use the create function instead.", level = DeprecationLevel.ERROR)
    class Impl(
        val contextInstance: ElementXApplication,
    ) : NodeFactoriesBindings {
        /**
         * The application instance stored as a plain Context. Every
         * InstanceFactory(contextInstance) below hands out this same object.
         */
        private val contextInstanceProvider: Context
        /**
         * Holds the graph itself for bindings that need it. It is set before any provider field,
         * so it can be read at any point in init.
         */
        internal val thisGraphInstance: Impl
        /**
         * Fields typed Provider<...> are assigned provider(...)-wrapped bindings and are cached.
         * Fields typed as a concrete MetroFactory class are assigned unwrapped factories and are
         * not cached by provider. Keep a field's type and its wrapping in step when changing how a
         * binding is scoped.
         */
        internal val providesAppCoroutineScopeProvider: Provider<CoroutineScope>
        /**
         * Cached, so the unified push store built from it reads the same SharedPreferences object
         * each time.
         */
        internal val providesSharedPreferencesProvider: Provider<SharedPreferences>
        /**
         * Not wrapped, but widely reused below: the notification displayer, active notifications,
         * channels, system-notifications check, full-screen intent presenter and call handling all
         * take it.
         */
        private val providesNotificationManagerCompatProvider: DefaultAudioFocus.MetroFactory
        internal val defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>
        internal val providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>
        internal val noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>
        private val providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory
        internal val defaultJsonProvider: Provider<DefaultJsonProvider>
        private val providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory
        private val defaultIsEnterpriseBuildProvider: DefaultLogoutEntryPoint.MetroFactory
        private val providesBuildTypeProvider: Provider<BuildType>
        internal val providesBuildMetaProvider: Provider<BuildMeta>
        /**
         * A single cached factory shared by every preferences-backed store in this graph. Among
         * them are feature flags, app preferences, lock screen, push, crash data, permissions,
         * migrations and announcements.
         */
        internal val defaultPreferencesDataStoreFactoryProvider: Provider<DefaultPreferencesDataStoreFactory>
        internal val defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>
        /**
         * Built from the same factory class as rustSdkMetadataProvider and differs only in its
         * integer argument. The two fields are not interchangeable.
         */
        private val rustClientBuilderProvider: RustSdkMetadata.MetroFactory
        private val providesWorkManagerProvider: Provider<WorkManagerImpl>
        internal val databaseSessionStoreProvider: Provider<DatabaseSessionStore>
        internal val defaultSessionObserverProvider: Provider<DefaultSessionObserver>
        internal val defaultWorkManagerSchedulerProvider: Provider<DefaultWorkManagerScheduler>
        private val defaultSystemClockProvider: NoopScreenTracker.MetroFactory
        private val rustSdkMetadataProvider: RustSdkMetadata.MetroFactory
        internal val defaultUserAgentProvider: Provider<DefaultUserAgentProvider>
        private val rustMatrixClientFactoryProvider: HomePresenter.MetroFactory
        private val providesBaseDirectoryProvider: AppBindingContainer.ProvidesBaseDirectoryMetroFactory
        private val sessionPathsFactoryProvider: RetrofitFactory.MetroFactory
        private val defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory
        private val androidStringProvider: DefaultTestPush.MetroFactory
        private val defaultOAuthRedirectUrlProvider: DefaultOAuthRedirectUrlProvider.MetroFactory
        internal val rustMatrixAuthenticationServiceProvider: Provider<RustMatrixAuthenticationService>
        internal val matrixSessionCacheProvider: Provider<MatrixSessionCache>
        private val defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory
        private val dynamicHttpLoggingInterceptorProvider: Provider<DynamicHttpLoggingInterceptor>
        /**
         * Cached, so the image loader, the Retrofit factory and the bug reporter share one
         * OkHttpClient, along with the connection pool and dispatcher that belong to it.
         */
        internal val providesOkHttpClientProvider: Provider<OkHttpClient>
        internal val defaultImageLoaderHolderProvider: Provider<DefaultImageLoaderHolder>
        private val defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory
        private val defaultNotificationBitmapLoaderProvider: IgnoredUsersTest.MetroFactory
        internal val defaultCurrentCallServiceProvider: Provider<DefaultCurrentCallService>
        private val defaultCallNotificationEventResolverProvider: CommandParser.MetroFactory
        private val providesLockScreenConfigProvider: LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
        private val preferencesLockScreenStoreProvider: DefaultLogoutUseCase.MetroFactory
        private val aESEncryptionDecryptionServiceProvider: DefaultMxcTools.MetroFactory
        private val keyStoreSecretKeyRepositoryProvider: Provider<KeyStoreSecretKeyRepository>
        internal val defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>
        internal val defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>
        internal val defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>
        private val defaultActiveNotificationsProvider: DefaultOAuthUrlParser.MetroFactory
        private val defaultNotificationDisplayerProvider: IgnoredUsersTest.MetroFactory
        internal val defaultNotificationChannelsProvider: Provider<DefaultNotificationChannels>
        private val defaultIntentProvider: DefaultIntentProvider.MetroFactory
        private val notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory
        private val defaultNotificationCreatorProvider: LoggedInPresenter.MetroFactory
        internal val defaultAppNavigationStateServiceProvider: Provider<DefaultAppNavigationStateService>
        internal val defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>
        internal val dateFormattersProvider: Provider<DateFormatters>

        /**
         * A val may not be read before it is assigned in init, so each binding must come after
         * everything it takes. When adding or moving a binding, place it below its last dependency
         * or the class will not compile.
         */
        init {
            contextInstanceProvider = contextInstance
            thisGraphInstance = this
            // Assigned first because most bindings below take it. Being cached, every consumer
            // shares this one application scope.
            providesAppCoroutineScopeProvider = provider(AppBindingContainer.ProvidesAppCoroutineScopeMetroFactory)
            providesSharedPreferencesProvider = provider(
                AppBindingContainer.ProvidesSharedPreferencesMetroFactory(InstanceFactory(contextInstance)),
            )
            // Unwrapped factory; each consumer resolves its own instance rather than a cached one.
            providesNotificationManagerCompatProvider = DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 29)
            defaultNetworkMonitorProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), providesAppCoroutineScopeProvider, 14),
            )
            // Cached and shared. Session storage, the session observer, the Matrix client factory
            // and the push handler all receive the same dispatchers object.
            providesCoroutineDispatchersProvider = provider(AppBindingContainer.ProvidesCoroutineDispatchersMetroFactory)
            noopAnalyticsServiceProvider = provider(NoopScreenTracker.MetroFactory(7))
            providesAppForegroundStateServiceProvider = DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 11)
            defaultJsonProvider = provider(DefaultShareEntryPoint.MetroFactory(27))
            providesCacheDirectoryProvider = AppBindingContainer.ProvidesCacheDirectoryMetroFactory(InstanceFactory(contextInstance))
            // Feeds both the build meta just below and the account-provider access control near
            // the end of init. Changing it affects both.
            defaultIsEnterpriseBuildProvider = DefaultLogoutEntryPoint.MetroFactory(8)
            providesBuildTypeProvider = provider(AppBindingContainer.ProvidesBuildTypeMetroFactory)
            // Needs the build type and the enterprise flag above. Build meta is then read by
            // feature flags, the user agent, notification action ids, the push handler and others
            // below.
            providesBuildMetaProvider = provider(
                AppBindingContainer.ProvidesBuildMetaMetroFactory(
                    InstanceFactory(contextInstance),
                    providesBuildTypeProvider,
                    defaultIsEnterpriseBuildProvider,
                ),
            )
            // Must be assigned before the feature-flag set is built, because the flag contribution
            // below reads it.
            defaultPreferencesDataStoreFactoryProvider = provider(
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 28),
            )

            // Additional feature flags contributed to the feature flag service
            val featureFlagsBuilder = SetFactory.Builder<Any>(0, 1)
            // Added as a collection provider: the elements it yields are merged into the set, not
            // added as one element. The builder was sized for 0 individual and 1 collection
            // provider, matching this single call.
            featureFlagsBuilder.addCollectionProvider(
                DefaultTestPush.MetroFactory(
                    DateFormatterTime.MetroFactory(providesBuildMetaProvider, defaultPreferencesDataStoreFactoryProvider, 5),
                    9,
                ),
            )
            // The set is built here, after its only contribution is added. Many later bindings
            // take this cached service, including the Matrix client, the auth service, call
            // controllers, notification resolution and push sync.
            defaultFeatureFlagServiceProvider = provider(
                DefaultMediaPlayer.MetroFactory(
                    featureFlagsBuilder.build(),
                    providesBuildMetaProvider,
                    singleton(DefaultMxcTools.MetroFactory(6)),
                    10,
                ),
            )
            rustClientBuilderProvider = RustSdkMetadata.MetroFactory(1)
            // Cached so the work manager scheduler always wraps the same work manager.
            providesWorkManagerProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 10))
            // The inner provider-wrapped factory is cached on its own and only reachable through
            // this store. The store itself is shared by the session observer, the Matrix client,
            // the auth service, notifications, the bug reporter and most migrations.
            databaseSessionStoreProvider = provider(
                DateFormatterTime.MetroFactory(
                    provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 7)),
                    providesCoroutineDispatchersProvider,
                    19,
                ),
            )
            // Needs the session store, the app scope and the dispatchers, which are all assigned
            // above. It is one cached observer shared by scheduler, image loader, lock screen,
            // push and per-session stores.
            defaultSessionObserverProvider = provider(
                CommandParser.MetroFactory(
                    databaseSessionStoreProvider,
                    providesAppCoroutineScopeProvider,
                    providesCoroutineDispatchersProvider,
                    19,
                ),
            )
            // Depends on the session observer, so it must follow it. The search backfill chain,
            // the Matrix client, the push handler and a migration all take this one scheduler.
            defaultWorkManagerSchedulerProvider = provider(
                DateFormatterTime.MetroFactory(providesWorkManagerProvider, defaultSessionObserverProvider, 21),
            )
            // Unwrapped, so consumers do not share a cached clock instance. It is passed to the
            // Matrix client, notification builders, call handling, push history and the push
            // handler.
            defaultSystemClockProvider = NoopScreenTracker.MetroFactory(12)
            rustSdkMetadataProvider = RustSdkMetadata.MetroFactory(0)
            defaultUserAgentProvider = provider(
                DefaultOAuthUrlParser.MetroFactory(providesBuildMetaProvider, rustSdkMetadataProvider),
            )

            // The factory object is created once and InstanceFactory hands out that same object.
            // Its chain needs the network monitor and the work manager scheduler, both assigned
            // above.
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
            // Combines the session store, scope, dispatchers, clock, feature flags, analytics,
            // scheduler and search backfill factory. All of these must exist before this point.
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
            // Unwrapped, yet both the enterprise service below and the authentication service take
            // it. Each of them therefore resolves its own instance.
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
            // Built from the base and cache directories. The enterprise service and the
            // authentication service both take this factory.
            sessionPathsFactoryProvider = RetrofitFactory.MetroFactory(
                providesBaseDirectoryProvider as Factory<*>,
                providesCacheDirectoryProvider as Provider<*>,
                13,
            )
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
            androidStringProvider = DefaultTestPush.MetroFactory(
                AppBindingContainer.ProvidesResourcesMetroFactory(InstanceFactory(contextInstance)),
                14,
            )
            defaultOAuthRedirectUrlProvider = DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 0)
            // Cached, and the only authentication service in the app graph. The session cache, the
            // classic-connection binding and the login presenter all take this instance.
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
            )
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
            // Cached, so every consumer sees the same session cache: notifications, calls, bug
            // reports, conversations and a migration. It takes the sync orchestrator factory as an
            // object, not a per-call binding.
            matrixSessionCacheProvider = provider(
                MatrixSessionCache.MetroFactory(
                    rustMatrixAuthenticationServiceProvider,
                    syncOrchestratorFactory,
                    noopAnalyticsServiceProvider,
                    0,
                ),
            )
            // Same factory class and inputs as the feature-flag contribution above, but with a
            // different integer argument. It is a separate binding, not a reuse of that one.
            defaultAppPreferencesStoreProvider = DateFormatterTime.MetroFactory(
                providesBuildMetaProvider,
                defaultPreferencesDataStoreFactoryProvider,
                14,
            )
            // Reads app preferences together with a separately cached logging interceptor. The
            // OkHttpClient below takes this interceptor, so the two stay tied together.
            dynamicHttpLoggingInterceptorProvider = provider(
                DateFormatterTime.MetroFactory(
                    defaultAppPreferencesStoreProvider,
                    provider(NetworkBindingContainer.ProvidesHttpLoggingInterceptorMetroFactory),
                    13,
                ),
            )
            // Needs the user agent and the logging interceptor above. Anything that must go
            // through the shared client has to take this provider, not build its own client.
            providesOkHttpClientProvider = provider(
                RetrofitFactory.MetroFactory(
                    DefaultOAuthUrlParser.MetroFactory(defaultUserAgentProvider, 18),
                    dynamicHttpLoggingInterceptorProvider,
                    15,
                ),
            )
            // Takes the shared OkHttpClient and the session observer. It is cached, so
            // notifications and calls load images through one holder.
            defaultImageLoaderHolderProvider = provider(
                RetrofitFactory.MetroFactory(
                    SendQueues.MetroFactory(InstanceFactory(contextInstance), providesOkHttpClientProvider, 25),
                    defaultSessionObserverProvider,
                    14,
                ),
            )
            defaultBuildVersionSdkIntProvider = NoopScreenTracker.MetroFactory(11)
            defaultNotificationBitmapLoaderProvider = IgnoredUsersTest.MetroFactory(
                InstanceFactory(contextInstance),
                defaultBuildVersionSdkIntProvider,
                DefaultMxcTools.MetroFactory(18),
            )
            defaultCurrentCallServiceProvider = provider(DefaultLogoutEntryPoint.MetroFactory(4))
            defaultCallNotificationEventResolverProvider = CommandParser.MetroFactory(
                androidStringProvider,
                providesAppForegroundStateServiceProvider,
                matrixSessionCacheProvider,
                15,
            )
            // The factory object itself is used as the provider; no instance is created around it.
            providesLockScreenConfigProvider = LockScreenConfigBindingContainer.ProvidesLockScreenConfigMetroFactory
            preferencesLockScreenStoreProvider = DefaultLogoutUseCase.MetroFactory(
                defaultPreferencesDataStoreFactoryProvider,
                providesLockScreenConfigProvider,
                8,
            )
            aESEncryptionDecryptionServiceProvider = DefaultMxcTools.MetroFactory(1)
            // Cached, so the biometric manager and the PIN code manager use the same key
            // repository. The encryption service beside it is unwrapped.
            keyStoreSecretKeyRepositoryProvider = provider(DefaultMxcTools.MetroFactory(2))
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
            )
            defaultPinCodeManagerProvider = provider(
                CommandParser.MetroFactory(
                    keyStoreSecretKeyRepositoryProvider,
                    aESEncryptionDecryptionServiceProvider,
                    preferencesLockScreenStoreProvider,
                    2,
                ),
            )
            // Needs the PIN code manager and the biometric manager, so both are assigned just
            // above. The notification drawer and conversation service then take this cached lock
            // screen service.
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
            )
            defaultActiveNotificationsProvider = DefaultOAuthUrlParser.MetroFactory(providesNotificationManagerCompatProvider, 22)
            defaultNotificationDisplayerProvider = IgnoredUsersTest.MetroFactory(
                InstanceFactory(contextInstance),
                providesNotificationManagerCompatProvider,
                2,
            )
            defaultNotificationChannelsProvider = provider(
                DefaultActiveLiveLocationShareManager.MetroFactory(
                    providesNotificationManagerCompatProvider,
                    androidStringProvider,
                    InstanceFactory(contextInstance),
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                ),
            )
            defaultIntentProvider = DefaultIntentProvider.MetroFactory(
                InstanceFactory(contextInstance),
                DefaultMxcTools.MetroFactory(3),
            )
            notificationActionIdsProvider = DefaultOAuthUrlParser.MetroFactory(providesBuildMetaProvider, 24)
            // Unwrapped. The notification factory below takes it three times and the push service
            // takes it once, so each use resolves separately.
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
            )
            // Local to init. Its only consumer is the renderer just below, which is in turn only
            // consumed by the drawer manager.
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
            val notificationRenderer = RootPresenter.MetroFactory(
                defaultNotificationDisplayerProvider,
                notificationFactory,
                defaultEnterpriseServiceProvider,
                databaseSessionStoreProvider,
                noopAnalyticsServiceProvider,
                7,
            )
            // Cached drawer manager. Call handling and the notifiable-event receiver both take it,
            // so it has to be assigned before them.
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
            )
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
            )
            defaultActiveRoomsHolderProvider = provider(NoopScreenTracker.MetroFactory(10))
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
            )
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
            )
            defaultSessionPreferencesStoreFactoryProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 29),
            )
            defaultOnNotifiableEventReceivedProvider = DateFormatterTime.MetroFactory(
                defaultNotificationDrawerManagerProvider,
                providesAppCoroutineScopeProvider,
                16,
            )
            notificationClickHandlerProvider = provider(DefaultMxcTools.MetroFactory(28))
            defaultFetchPushForegroundServiceManagerProvider = provider(
                DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 4),
            )
            providesPushDatabaseProvider = provider(DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 1))
            defaultPushHistoryServiceProvider = DefaultAcceptInvite.MetroFactory(
                providesPushDatabaseProvider,
                defaultSystemClockProvider,
                providesCoroutineDispatchersProvider,
                InstanceFactory(contextInstance),
            )
            fallbackNotificationFactoryProvider = DefaultOAuthUrlParser.MetroFactory(defaultSystemClockProvider, 23)
            defaultLocaleChangeObserverProvider = provider(DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 2))
            // The time zone, locale and clock bindings come from the date formatter container.
            // Their names are used as they stand.
            providesTimezoneProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$2`
            providesLocaleProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory.`INSTANCE$1`
            providesClockProvider = DateFormatterBindingContainer.ProvidesClockMetroFactory
            dateFormattersProvider = provider(DefaultOAuthUrlParser.MetroFactory(defaultLocaleChangeObserverProvider, 9))
            // Needs the clock and time zone assigned just above. The day formatter and the
            // composite date formatter below both depend on it.
            localDateTimeProvider = DateFormatterTime.MetroFactory(providesClockProvider, providesTimezoneProvider, 3)
            defaultDateFormatterDayProvider = RetrofitFactory.MetroFactory(localDateTimeProvider, dateFormattersProvider, 10)
            // Five formatter parts built from the same local date-time and formatters bindings.
            // Its only consumer is the push data store.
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
            // Takes the push database, the composite date formatter, the dispatchers and the
            // preferences factory. The battery-optimization store, the push handler and the push
            // service all build on it.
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
            )
            // Aggregates push history, battery optimisation, the fallback factory, per-user push
            // stores, channels and the call entry point. All of these must precede it, and the
            // push handler then takes it.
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
            )
            diagnosticPushHandlerProvider = provider(DefaultMxcTools.MetroFactory(27))
            dataStorePushClientSecretStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 29)
            defaultPushClientSecretProvider = DefaultTestPush.MetroFactory(
                NoopScreenTracker.MetroFactory(1),
                dataStorePushClientSecretStoreProvider,
            )
            // The last push binding to need the result processor. The request builder factory
            // inside is one object created here and shared through InstanceFactory.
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
            )
            // Built on the shared OkHttpClient and the cached JSON provider.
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
            defaultPusherSubscriberProvider = CommandParser.MetroFactory(
                providesBuildMetaProvider,
                defaultPushClientSecretProvider,
                defaultUserPushStoreFactoryProvider,
                14,
            )
            endpointRegistrationHandlerProvider = provider(DefaultMxcTools.MetroFactory(29))
            defaultUnregisterUnifiedPushUseCaseProvider = MatrixSessionCache.MetroFactory(
                InstanceFactory(contextInstance),
                sharedPreferencesUnifiedPushStoreProvider,
                defaultPusherSubscriberProvider,
                18,
            )
            // Wrapped with singleton rather than provider, and consumed only by the push service
            // below.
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
            )
            unifiedPushRemovedGatewayThrottlerProvider = provider(
                DefaultOAuthUrlParser.MetroFactory(providesAppCoroutineScopeProvider, 28),
            )
            defaultSeenInvitesStoreFactoryProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultSessionObserverProvider, 3),
            )
            deviceUnlockCallbackHolderProvider = provider(DefaultLogoutEntryPoint.MetroFactory(22))
            accountProviderDataSourceProvider = provider(
                CommandParser.MetroFactory(
                    defaultEnterpriseServiceProvider,
                    defaultAppPreferencesStoreProvider,
                    providesAppCoroutineScopeProvider,
                    3,
                ),
            )
            defaultElementClassicConnectionProvider = provider(
                RootPresenter.MetroFactory(
                    DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 27),
                    providesAppCoroutineScopeProvider,
                    rustMatrixAuthenticationServiceProvider,
                    DefaultOAuthUrlParser.MetroFactory(rustClientBuilderProvider, 13),
                    providesCoroutineDispatchersProvider,
                ),
            )
            val announcementStore = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            // The same unwrapped announcement store factory goes in twice: once directly and once
            // wrapped. Each path resolves it on its own.
            defaultAnnouncementServiceProvider = RetrofitFactory.MetroFactory(
                announcementStore as Factory<*>,
                DefaultTestPush.MetroFactory(announcementStore, 1) as Provider<*>,
                1,
            )
            preferencesCrashDataStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 1)
            defaultBugReporterUrlProvider = DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(11) as Factory<*>,
                defaultEnterpriseServiceProvider as Provider<*>,
                databaseSessionStoreProvider,
                9,
            )
            defaultScreenshotHolderProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 20))
            rustTracingServiceProvider = DefaultOAuthUrlParser.MetroFactory(providesBuildMetaProvider, 14)
            // Takes the shared OkHttpClient, the user agent, build meta, the session store and the
            // session cache. It is cached, so the log-file remover and the first migration share
            // one reporter.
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
            )
            defaultLogFilesRemoverProvider = DefaultOAuthUrlParser.MetroFactory(defaultBugReporterProvider, 2)
            // Also passed into another migration below, besides being added to the set. Being
            // unwrapped, the two uses resolve separately.
            appMigration01Provider = DefaultTestPush.MetroFactory(defaultLogFilesRemoverProvider, 7)

            // Migrations run by the migration presenter
            val migrationStore = DefaultLocationService.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 21)
            // Sized for 10 individual and 0 collection providers, matching the ten addProvider
            // calls below. Keep the counts in step when adding or removing a migration.
            val migrationsBuilder = SetFactory.Builder<Any>(10, 0)
            migrationsBuilder.addProvider(DefaultLocationService.MetroFactory(defaultAnnouncementServiceProvider, 24))
            migrationsBuilder.addProvider(DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, matrixSessionCacheProvider, 22))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, defaultWorkManagerSchedulerProvider, 23),
            )
            migrationsBuilder.addProvider(DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, providesCacheDirectoryProvider, 21))
            // Reuses the log-file remover built from the bug reporter. The reporter must therefore
            // be assigned before the migrations.
            migrationsBuilder.addProvider(DefaultLocationService.MetroFactory(defaultLogFilesRemoverProvider, 23))
            migrationsBuilder.addProvider(
                DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, defaultSessionPreferencesStoreFactoryProvider, 19),
            )
            migrationsBuilder.addProvider(appMigration01Provider)
            migrationsBuilder.addProvider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 16))
            migrationsBuilder.addProvider(DefaultLogoutUseCase.MetroFactory(databaseSessionStoreProvider, providesBaseDirectoryProvider, 20))
            migrationsBuilder.addProvider(DefaultLocationService.MetroFactory(appMigration01Provider, 22))
            // The migration set is built only after all ten providers have been added. It is then
            // passed together with the migration store.
            migrationPresenterProvider = provider(
                RetrofitFactory.MetroFactory(
                    migrationStore as Factory<*>,
                    migrationsBuilder.build() as Provider<*>,
                    7,
                ),
            )
            defaultCacheServiceProvider = provider(DefaultCacheService.MetroFactory(0))
            defaultSystemNotificationsEnabledProvider = provider(
                DefaultLocationService.MetroFactory(providesNotificationManagerCompatProvider, 27),
            )
            defaultRageShakeProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 19))
            androidClipboardHelperProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 25))
            defaultDateTimeObserverProvider = provider(DefaultKnockRoom.MetroFactory(InstanceFactory(contextInstance), 28))
            defaultDurationFormatterProvider = provider(
                DateFormatterTime.MetroFactory(defaultLocaleChangeObserverProvider, providesLocaleProvider, 2),
            )
            providesSnackbarDispatcherProvider = provider(AppBindingContainer.ProvidesSnackbarDispatcherMetroFactory)
            defaultEmojibaseProvider = provider(
                MatrixSessionCache.MetroFactory(
                    InstanceFactory(contextInstance),
                    providesCoroutineDispatchersProvider,
                    providesAppCoroutineScopeProvider,
                    12,
                ),
            )
            fullScreenIntentPermissionsPresenterProvider = provider(
                RootPresenter.MetroFactory(
                    defaultBuildVersionSdkIntProvider,
                    DefaultIntentProvider.MetroFactory(InstanceFactory(contextInstance), 12),
                    providesBuildMetaProvider,
                    providesNotificationManagerCompatProvider,
                    defaultPreferencesDataStoreFactoryProvider,
                    6,
                ),
            )
            defaultOAuthActionFlowProvider = provider(DefaultMxcTools.MetroFactory(25))
            defaultPermissionsStoreProvider = DefaultOAuthUrlParser.MetroFactory(defaultPreferencesDataStoreFactoryProvider, 20)
            defaultPermissionStateProvider = provider(
                SendQueues.MetroFactory(InstanceFactory(contextInstance), defaultPermissionsStoreProvider, 28),
            )
            defaultPermalinkParserProvider = DefaultMxcTools.MetroFactory(DefaultMxcTools.MetroFactory(10))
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
            )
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
            )
            defaultAppErrorStateServiceProvider = provider(DefaultOAuthRedirectUrlProvider.MetroFactory(androidStringProvider, 3))
            defaultRageshakeFeatureAvailabilityProvider = DefaultLocationService.MetroFactory(defaultBugReporterUrlProvider, 29)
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
            // Hands this graph to the session graph factory while init is still running. Fields
            // assigned further down are still null at this point, so nothing may call through this
            // factory before the constructor returns.
            defaultSessionGraphFactoryProvider = DefaultSessionGraphFactory.MetroFactory(InstanceFactory(this))
            saveAccountProviderToHistoryProvider = DefaultLogoutUseCase.MetroFactory(
                accountProviderDataSourceProvider,
                defaultAppPreferencesStoreProvider,
                11,
            )
            // Only used to build the permissions presenter factory just below.
            val printer = Printer(
                defaultPermissionsStoreProvider,
                DefaultMxcTools.MetroFactory(26),
                DefaultAudioFocus.MetroFactory(InstanceFactory(contextInstance), 27),
            )
            // One factory object, handed out as-is. The local-network permission gate takes it.
            factoryProvider = InstanceFactory(DefaultPermissionsPresenter.Factory.Impl(printer))
            val permissionGate = DefaultMediaPlayer.MetroFactory(
                DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)),
                defaultPermissionStateProvider,
                defaultBuildVersionSdkIntProvider,
                12,
            )
            // Combines the permission gate with the presenter factory. The login mode presenter
            // needs it, so it must come first.
            localNetworkPermissionGateProvider = RetrofitFactory.MetroFactory(
                permissionGate as Factory<*>,
                factoryProvider as Provider<*>,
                4,
            )
            // Unwrapped, so each request yields a new presenter. The authentication service and
            // account-provider history it takes are shared.
            loginModePresenterProvider = LoginModePresenter.MetroFactory(
                defaultOAuthActionFlowProvider,
                rustMatrixAuthenticationServiceProvider,
                localNetworkPermissionGateProvider,
                saveAccountProviderToHistoryProvider,
                0,
            )
            defaultMediaOptimizationConfigProviderFactoryProvider = DateFormatterTime.MetroFactory(
                defaultSessionPreferencesStoreFactoryProvider,
                defaultFeatureFlagServiceProvider,
                10,
            )
        }
    }
}
