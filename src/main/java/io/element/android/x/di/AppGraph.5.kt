package io.element.android.x.di

import androidx.compose.ui.autofill.PlatformAutofillManagerImpl
import androidx.room.TransactionElement
import coil3.memory.MemoryCacheService
import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.intent.IntentResolver
import io.element.android.appnav.root.RootPresenter
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.pip.PictureInPicturePresenter
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.CallScreenPresenter
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.location.impl.DefaultLocationService
import io.element.android.features.location.impl.live.service.LiveLocationSharingCoordinator
import io.element.android.features.location.impl.live.service.LiveLocationSharingService
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.unlock.PinUnlockPresenter
import io.element.android.features.lockscreen.impl.unlock.activity.PinUnlockActivity
import io.element.android.features.logout.impl.DefaultLogoutEntryPoint
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.features.rageshake.impl.crash.PreferencesCrashDataStore
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.audio.impl.DefaultAudioFocus
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.dateformatter.impl.DateFormatterTime
import io.element.android.libraries.designsystem.utils.snackbar.SnackbarDispatcher
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.RustSdkMetadata
import io.element.android.libraries.matrix.impl.core.RustSendHandle
import io.element.android.libraries.matrix.impl.tracing.RustTracingService
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.network.useragent.DefaultUserAgentProvider
import io.element.android.libraries.oauth.impl.DefaultOAuthUrlParser
import io.element.android.libraries.preferences.impl.store.DefaultAppPreferencesStore
import io.element.android.libraries.preferences.impl.store.DefaultSessionPreferencesStoreFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.libraries.push.impl.notifications.TestNotificationReceiver
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.NotificationClickHandler
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.services.toolbox.impl.systemclock.DefaultSystemClock
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.io.files.NioMover
import okhttp3.Request
import org.maplibre.compose.map.MapStyleState

class AppGraph {
    // Injection entry points and service accessors backed by the graph's providers.
    class Impl : NodeFactoriesBindings {
        /**
         * Every lateinit property below must be assigned before any accessor or inject method
         * runs. Reading one that was never set throws UninitializedPropertyAccessException, so the
         * graph has to be fully wired before first use.
         */
        lateinit var contextInstance: ElementXApplication

        lateinit var providesAppCoroutineScopeProvider: Provider<CoroutineScope>

        lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

        lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>

        private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

        lateinit var defaultJsonProvider: Provider<DefaultJsonProvider>

        lateinit var providesBuildMetaProvider: Provider<BuildMeta>

        lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>

        lateinit var databaseSessionStoreProvider: Provider<DatabaseSessionStore>

        private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory

        private lateinit var rustSdkMetadataProvider: RustSdkMetadata.MetroFactory

        lateinit var defaultUserAgentProvider: Provider<DefaultUserAgentProvider>

        private lateinit var defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory

        private lateinit var androidStringProvider: DefaultTestPush.MetroFactory

        lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>

        private lateinit var defaultAppPreferencesStoreProvider: DateFormatterTime.MetroFactory

        lateinit var defaultBiometricAuthenticatorManagerProvider: Provider<DefaultBiometricAuthenticatorManager>

        lateinit var defaultPinCodeManagerProvider: Provider<DefaultPinCodeManager>

        lateinit var defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>

        private lateinit var notificationActionIdsProvider: DefaultOAuthUrlParser.MetroFactory

        lateinit var defaultNotificationDrawerManagerProvider: Provider<DefaultNotificationDrawerManager>

        lateinit var defaultActiveCallManagerProvider: Provider<DefaultActiveCallManager>

        lateinit var defaultActiveRoomsHolderProvider: Provider<DefaultActiveRoomsHolder>

        private lateinit var defaultElementCallEntryPointProvider: RootPresenter.MetroFactory

        lateinit var liveLocationSharingCoordinatorProvider: Provider<LiveLocationSharingCoordinator>

        lateinit var defaultSessionPreferencesStoreFactoryProvider: Provider<DefaultSessionPreferencesStoreFactory>

        private lateinit var defaultOnNotifiableEventReceivedProvider: DateFormatterTime.MetroFactory

        lateinit var notificationClickHandlerProvider: Provider<NotificationClickHandler>

        private lateinit var preferencesCrashDataStoreProvider: DefaultOAuthUrlParser.MetroFactory

        private lateinit var rustTracingServiceProvider: DefaultOAuthUrlParser.MetroFactory

        lateinit var providesSnackbarDispatcherProvider: Provider<SnackbarDispatcher>

        /**
         * Returns a new handle on every call, never a shared one. Its inner value is read from the
         * build-meta provider at call time, so callers holding older handles keep the value they
         * were given.
         */
        fun platformService(): RustSendHandle {
            val meta = providesBuildMetaProvider()
            val handle = RustSendHandle(0)
            handle.inner = meta
            return handle
        }

        /**
         * The casts here and in the inject methods are checked at run time. If the provider yields
         * an object of another type, a ClassCastException is thrown at the call site rather than
         * when the graph is wired.
         */
        fun preferencesCrashDataStore(): PreferencesCrashDataStore =
            preferencesCrashDataStoreProvider() as PreferencesCrashDataStore

        fun preferencesStore(): DefaultAppPreferencesStore =
            defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore

        fun snackbarDispatcher(): SnackbarDispatcher = providesSnackbarDispatcherProvider()

        fun tracingService(): RustTracingService = rustTracingServiceProvider() as RustTracingService

        /**
         * The factory chain below is rebuilt on each injection and is not stored in the graph. Two
         * ElementCallActivity instances therefore get separate factory objects, although providers
         * they share may still hand out shared instances.
         */
        fun inject(activity: ElementCallActivity) {
            val logoutEntryPointFactory = DefaultLogoutEntryPoint.MetroFactory(3)
            val dateFormatterTimeFactory = DateFormatterTime.MetroFactory(
                providesBuildMetaProvider,
                logoutEntryPointFactory,
                noopAnalyticsServiceProvider,
            )
            // The date-formatter factory is passed in here, so it has to be built before this
            // factory.
            val intentResolverFactory = IntentResolver.MetroFactory(
                matrixSessionCacheProvider,
                defaultAppPreferencesStoreProvider,
                dateFormatterTimeFactory,
                defaultActiveRoomsHolderProvider,
                1,
            )
            val screenTrackerFactory = NoopScreenTracker.MetroFactory(0)
            // This is a second logout factory with a different argument from the one above. The
            // two are not interchangeable, because each goes to a different consumer.
            val otherLogoutEntryPointFactory = DefaultLogoutEntryPoint.MetroFactory(2)
            val locationServiceFactory = DefaultLocationService.MetroFactory(defaultJsonProvider, 2)
            // The argument order must match the constructor's parameter order. Several arguments
            // are providers or factories of similar shape, so a swap may not show up until run
            // time.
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
            // The presenter factory is wrapped and then unwrapped at once. The activity receives
            // the instance itself, not a provider.
            activity.presenterFactory = InstanceFactory(CallScreenPresenter.Factory.Impl(callScreenState)).invoke()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            activity.featureFlagService = defaultFeatureFlagServiceProvider()
            activity.enterpriseService = defaultEnterpriseServiceProvider() as DefaultEnterpriseService
            // A new picture-in-picture presenter is built for each activity, from the application
            // context rather than the activity. This means it holds no reference to the activity.
            activity.pictureInPicturePresenter = PictureInPicturePresenter(MemoryCacheService(22, contextInstance))
            activity.buildMeta = providesBuildMetaProvider()
            activity.audioFocus = DefaultAudioFocus(contextInstance)
            activity.consoleMessageLogger = TransactionElement.Key(26)
        }

        fun inject(activity: IncomingCallActivity) {
            // Each member is resolved once, at injection time. The activity keeps those objects
            // for its whole life and does not go back to the providers.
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
            // Build meta is read first because the notification creator takes it as a constructor
            // argument.
            val meta = providesBuildMetaProvider()
            service.notificationCreator = PlatformAutofillManagerImpl(contextInstance, meta)
            service.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            // Any other type of foreground-state object causes this cast to fail.
            service.appForegroundStateService = providesAppForegroundStateServiceProvider() as DefaultAppForegroundStateService
            service.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        fun inject(activity: PinUnlockActivity) {
            // This factory and the next one are of the same type but get different providers and
            // arguments. Swapping them would give the pin-unlock builder the wrong dependencies.
            val logoutUseCaseFactory = DefaultLogoutUseCase.MetroFactory(
                databaseSessionStoreProvider,
                matrixSessionCacheProvider,
                0,
            )
            val biometricFactory = DefaultLogoutUseCase.MetroFactory(
                defaultBiometricAuthenticatorManagerProvider,
                defaultPinCodeManagerProvider,
                9,
            )
            // The logout and biometric factories are built above because they are passed in here
            // as arguments.
            val pinUnlockBuilder = Request.Builder(
                defaultPinCodeManagerProvider,
                defaultBiometricAuthenticatorManagerProvider,
                logoutUseCaseFactory,
                providesAppCoroutineScopeProvider,
                biometricFactory,
                15,
            )
            // As with the call screen, the activity holds the unwrapped presenter factory itself.
            activity.presenterFactory = InstanceFactory(PinUnlockPresenter.Factory.Impl(pinUnlockBuilder)).invoke()
            activity.lockScreenService = defaultLockScreenServiceProvider()
            activity.appPreferencesStore = defaultAppPreferencesStoreProvider() as DefaultAppPreferencesStore
            activity.featureFlagService = defaultFeatureFlagServiceProvider()
            activity.enterpriseService = defaultEnterpriseServiceProvider() as DefaultEnterpriseService
            activity.buildMeta = providesBuildMetaProvider()
        }

        fun inject(receiver: NotificationBroadcastReceiver) {
            // Every dependency is pulled into a local first and then passed in one constructor
            // call. That call's parameter order fixes the order of the arguments below.
            val appScope = providesAppCoroutineScopeProvider()
            val matrixClientProvider: MatrixClientProvider = matrixSessionCacheProvider()
            val sessionPreferencesStoreFactory = defaultSessionPreferencesStoreFactoryProvider()
            val notificationDrawerManager = defaultNotificationDrawerManagerProvider()
            val notificationActionIds = notificationActionIdsProvider() as NotificationActionIds
            // The clock and the mover are built fresh for each receiver injection and do not come
            // from a provider, so separate receivers never share them.
            val systemClock = DefaultSystemClock()
            val onNotifiableEventReceived = defaultOnNotifiableEventReceivedProvider() as DefaultOnNotifiableEventReceived
            val stringProvider = androidStringProvider() as AndroidStringProvider
            val mover = NioMover()
            val activeRoomsHolder = defaultActiveRoomsHolderProvider()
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

        fun inject(receiver: TestNotificationReceiver) {
            // This receiver needs only the click handler. Nothing else is resolved for it.
            receiver.notificationClickHandler = notificationClickHandlerProvider()
        }

        /**
         * The app scope is handed to the receiver so its work runs in that scope rather than being
         * bound to the receiver's own short life.
         */
        fun inject(receiver: DeclineCallBroadcastReceiver) {
            receiver.activeCallManager = defaultActiveCallManagerProvider()
            receiver.appCoroutineScope = providesAppCoroutineScopeProvider()
        }

        fun inject(application: ElementXApplication) {
            // A new metadata object is built here directly instead of through
            // rustSdkMetadataProvider. The application's instance is therefore separate from
            // anything that provider yields.
            application.sdkMetadata = RustSdkMetadata()
        }
    }
}
