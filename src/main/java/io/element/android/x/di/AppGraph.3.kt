package io.element.android.x.di

import android.content.Context
import androidx.compose.ui.node.NodeChain

import coil3.memory.MemoryCacheService

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.features.cachecleaner.impl.DefaultCacheCleaner
import io.element.android.features.call.impl.utils.WidgetMessageSerializer
import io.element.android.features.callnative.impl.DefaultElementCallControllers
import io.element.android.features.enterprise.impl.DefaultEnterpriseService
import io.element.android.features.invite.impl.DefaultAcceptInvite
import io.element.android.features.lockscreen.impl.DefaultLockScreenService
import io.element.android.features.login.impl.di.QrCodeLoginGraph
import io.element.android.features.login.impl.login.LoginModePresenter
import io.element.android.features.logout.impl.LogoutNode
import io.element.android.features.migration.impl.MigrationPresenter
import io.element.android.features.networkmonitor.impl.DefaultNetworkMonitor
import io.element.android.features.rageshake.impl.reporter.DefaultBugReporter
import io.element.android.features.share.impl.ShareNode
import io.element.android.libraries.androidutils.json.DefaultJsonProvider
import io.element.android.libraries.architecture.NodeFactoriesBindings
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.featureflag.impl.DefaultFeatureFlagService
import io.element.android.libraries.matrix.api.MatrixClientProvider
import io.element.android.libraries.matrix.impl.search.workmanager.SearchBackfillWorker
import io.element.android.libraries.matrix.impl.workmanager.VacuumDatabaseWorker
import io.element.android.libraries.mediaplayer.impl.DefaultMediaPlayer
import io.element.android.libraries.network.RetrofitFactory
import io.element.android.libraries.push.impl.DefaultPushService
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.push.impl.push.DefaultFetchPushForegroundServiceManager
import io.element.android.libraries.push.impl.push.DefaultPushHandler
import io.element.android.libraries.push.impl.pushgateway.DefaultPushGatewayApiFactory
import io.element.android.libraries.push.impl.test.DefaultTestPush
import io.element.android.libraries.push.impl.troubleshoot.IgnoredUsersTest
import io.element.android.libraries.push.impl.workmanager.FetchPendingNotificationsWorker
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnifiedPushGatewayResolver
import io.element.android.libraries.pushproviders.unifiedpush.DefaultUnregisterUnifiedPushUseCase
import io.element.android.libraries.pushproviders.unifiedpush.SharedPreferencesUnifiedPushStore
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushRemovedGatewayThrottler
import io.element.android.libraries.pushproviders.unifiedpush.VectorUnifiedPushMessagingReceiver
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.slashcommands.impl.CommandParser
import io.element.android.services.analytics.api.AnalyticsService
import io.element.android.services.analytics.noop.NoopAnalyticsService
import io.element.android.services.analytics.noop.NoopScreenTracker
import io.element.android.x.ElementXApplication
import io.element.android.x.intent.DefaultIntentProvider
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider

import java.io.File

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope

import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Request

/**
 * The suppressions cover the underscore-style names, explicit public modifiers, members with no
 * caller in this class, and the unchecked casts applied to provider results below.
 */
@Suppress("ClassName", "RedundantVisibilityModifier", "unused", "UNCHECKED_CAST")
public abstract class AppGraph {
  /**
   * At ERROR level, any source reference to Impl fails to compile, so only code that bypasses this
   * check can use it.
   */
  @Deprecated(message = "Do not use, Impl is only public because it is need by generated code",
      level = DeprecationLevel.ERROR)
  /**
   * Both constructors are private, so an instance can only be created from inside this class.
   */
  public class Impl private constructor() : NodeFactoriesBindings {
    /**
     * This is the same object as this. It is passed to child graph factories so they can resolve
     * bindings from this parent graph.
     */
    internal val thisGraphInstance: Impl = this

    /**
     * This is assigned by the secondary constructor. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var contextInstance: ElementXApplication

    /**
     * getWorkerProviders wraps this in a new InstanceFactory on every call, so it must be assigned
     * before the first call or that call throws.
     */
    private lateinit var contextInstanceProvider: Context

    /**
     * Every lateinit provider below must be assigned before any accessor runs. The accessors read
     * them without checks.
     */
    internal lateinit var providesAppCoroutineScopeProvider: Provider<CoroutineScope>

    internal lateinit var defaultNetworkMonitorProvider: Provider<DefaultNetworkMonitor>

    internal lateinit var providesCoroutineDispatchersProvider: Provider<CoroutineDispatchers>

    internal lateinit var noopAnalyticsServiceProvider: Provider<NoopAnalyticsService>

    private lateinit var providesAppForegroundStateServiceProvider: DefaultIntentProvider.MetroFactory

    internal lateinit var defaultJsonProvider: Provider<DefaultJsonProvider>

    private lateinit var providesCacheDirectoryProvider: AppBindingContainer.ProvidesCacheDirectoryMetroFactory

    internal lateinit var providesBuildMetaProvider: Provider<BuildMeta>

    internal lateinit var defaultFeatureFlagServiceProvider: Provider<DefaultFeatureFlagService>

    private lateinit var defaultSystemClockProvider: NoopScreenTracker.MetroFactory

    private lateinit var defaultEnterpriseServiceProvider: DefaultMediaPlayer.MetroFactory

    internal lateinit var matrixSessionCacheProvider: Provider<MatrixSessionCache>

    private lateinit var defaultBuildVersionSdkIntProvider: NoopScreenTracker.MetroFactory

    internal lateinit var defaultLockScreenServiceProvider: Provider<DefaultLockScreenService>

    internal lateinit var defaultElementCallControllersProvider: Provider<DefaultElementCallControllers>

    private lateinit var defaultFetchPushForegroundServiceManagerProvider: Provider<DefaultFetchPushForegroundServiceManager>

    private lateinit var defaultPushHistoryServiceProvider: DefaultAcceptInvite.MetroFactory

    internal lateinit var defaultUserPushStoreFactoryProvider: Provider<DefaultUserPushStoreFactory>

    private lateinit var defaultNotificationResultProcessorProvider: Provider<DefaultNotificationResultProcessor>

    private lateinit var defaultPushClientSecretProvider: DefaultTestPush.MetroFactory

    private lateinit var defaultPushHandlerProvider: Provider<DefaultPushHandler>

    private lateinit var retrofitFactoryProvider: RetrofitFactory.MetroFactory

    private lateinit var sharedPreferencesUnifiedPushStoreProvider: IgnoredUsersTest.MetroFactory

    private lateinit var defaultPusherSubscriberProvider: CommandParser.MetroFactory

    internal lateinit var endpointRegistrationHandlerProvider: Provider<EndpointRegistrationHandler>

    private lateinit var defaultUnregisterUnifiedPushUseCaseProvider: MatrixSessionCache.MetroFactory

    internal lateinit var defaultPushServiceProvider: Provider<DefaultPushService>

    private lateinit var unifiedPushRemovedGatewayThrottlerProvider:
        Provider<UnifiedPushRemovedGatewayThrottler>

    internal lateinit var defaultBugReporterProvider: Provider<DefaultBugReporter>

    private lateinit var migrationPresenterProvider: Provider<MigrationPresenter>

    private lateinit var defaultNotifiableEventResolverProvider: Provider<DefaultNotifiableEventResolver>

    /**
     * This only records the application instance. All provider fields are still unassigned after
     * it returns.
     */
    private constructor(contextInstance: ElementXApplication) : this() {
      this.contextInstance = contextInstance
    }

    /**
     * Each call goes through the provider, so repeated calls share an instance only if that
     * provider caches one.
     */
    public fun analyticsService(): AnalyticsService = noopAnalyticsServiceProvider.invoke()

    public fun bugReporter(): DefaultBugReporter = defaultBugReporterProvider.invoke()

    public fun buildMeta(): BuildMeta = providesBuildMetaProvider.invoke()

    /**
     * A new cleaner is built on every call. The cast throws ClassCastException if the
     * cache-directory provider yields something other than a File.
     */
    public fun cacheCleaner(): DefaultCacheCleaner =
        DefaultCacheCleaner(providesAppCoroutineScopeProvider.invoke(),
            providesCoroutineDispatchersProvider.invoke(),
            providesCacheDirectoryProvider.invoke() as File)

    /**
     * Each call returns a new child graph holding a reference to this graph.
     */
    public fun create(): QrCodeLoginGraph = QrCodeLoginGraphImpl(this)

    public fun enterpriseService(): DefaultEnterpriseService =
        defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService

    public fun featureFlagService(): DefaultFeatureFlagService = defaultFeatureFlagServiceProvider.invoke()

    /**
     * A new factory is created per call, but every factory points at the same parent graph.
     */
    public fun getSessionGraphFactory(): SessionGraph.Factory =
        SessionGraphImpl.FactoryImpl(thisGraphInstance)

    // One worker factory per worker class, each built from a fresh context instance factory.
    public fun getWorkerProviders(): Map<KClass<*>, VacuumDatabaseWorker.Factory.Impl> = buildMap(3) {
      // buildMap(3) matches the three distinct worker keys put below. A repeated key would replace
      // the earlier entry, not add one.
      val fetchPendingContextFactory = InstanceFactory(contextInstanceProvider)
      val loginModePresenterFactory = LoginModePresenter.MetroFactory(matrixSessionCacheProvider,
          defaultFeatureFlagServiceProvider, providesAppForegroundStateServiceProvider,
          providesCoroutineDispatchersProvider, 7)
      val fetchPendingChain = NodeChain(fetchPendingContextFactory, defaultPushHistoryServiceProvider,
          defaultNetworkMonitorProvider, defaultNotifiableEventResolverProvider, loginModePresenterFactory,
          defaultNotificationResultProcessorProvider, noopAnalyticsServiceProvider, defaultSystemClockProvider,
          defaultFetchPushForegroundServiceManagerProvider, defaultBuildVersionSdkIntProvider, 6)
      // The stored value is the factory instance itself, not a provider. It is built eagerly every
      // time this map is built.
      put(FetchPendingNotificationsWorker::class,
          InstanceFactory(VacuumDatabaseWorker.Factory.Impl(2, fetchPendingChain)).invoke())

      val searchBackfillContextFactory = InstanceFactory(contextInstanceProvider)
      val shareNodeFactory = ShareNode.MetroFactory(searchBackfillContextFactory, matrixSessionCacheProvider)
      put(SearchBackfillWorker::class,
          InstanceFactory(VacuumDatabaseWorker.Factory.Impl(1, shareNodeFactory)).invoke())

      val vacuumContextFactory = InstanceFactory(contextInstanceProvider)
      val roomFlowNodeFactory = RoomFlowNode.MetroFactory(vacuumContextFactory, matrixSessionCacheProvider,
          noopAnalyticsServiceProvider)
      put(VacuumDatabaseWorker::class,
          InstanceFactory(VacuumDatabaseWorker.Factory.Impl(0, roomFlowNodeFactory)).invoke())
    }

    /**
     * Each call overwrites every listed field on the receiver, so injecting twice replaces the
     * earlier dependencies.
     */
    public fun inject(receiver: VectorUnifiedPushMessagingReceiver) {
      receiver.pushParser = WidgetMessageSerializer(defaultJsonProvider.invoke(), 1)
      receiver.pushHandler = defaultPushHandlerProvider.invoke()
      // The unified push store provider is invoked again for the URL resolver below. Both fields
      // hold one instance only if that provider caches.
      receiver.unifiedPushStore = sharedPreferencesUnifiedPushStoreProvider.invoke() as SharedPreferencesUnifiedPushStore
      receiver.unifiedPushGatewayResolver = DefaultUnifiedPushGatewayResolver(
          DefaultPushGatewayApiFactory(retrofitFactoryProvider.invoke() as RetrofitFactory, 1),
          providesCoroutineDispatchersProvider.invoke())
      // This wraps the store together with a ConnectionPool built from the enterprise service. A
      // wrong provider type fails here with ClassCastException before any later field is set.
      receiver.unifiedPushGatewayUrlResolver = RandomDatabaseSecretProvider(
          sharedPreferencesUnifiedPushStoreProvider.invoke() as SharedPreferencesUnifiedPushStore,
          ConnectionPool(defaultEnterpriseServiceProvider.invoke() as DefaultEnterpriseService))
      // The client secret and session cache providers are each invoked again for the
      // removed-gateway handler, so sharing depends on their scoping.
      receiver.newGatewayHandler = Dispatcher(defaultPusherSubscriberProvider.invoke() as DefaultPusherSubscriber,
          defaultUserPushStoreFactoryProvider.invoke(),
          defaultPushClientSecretProvider.invoke() as DefaultPushClientSecret,
          matrixSessionCacheProvider.invoke() as MatrixClientProvider)
      // This handler reuses the push service and throttler providers. Any earlier cast failure
      // leaves this and the following fields unassigned.
      receiver.removedGatewayHandler = Request.Builder(
          defaultUnregisterUnifiedPushUseCaseProvider.invoke() as DefaultUnregisterUnifiedPushUseCase,
          defaultPushClientSecretProvider.invoke() as DefaultPushClientSecret,
          matrixSessionCacheProvider.invoke() as MatrixClientProvider,
          defaultPushServiceProvider.invoke(),
          unifiedPushRemovedGatewayThrottlerProvider.invoke())
      receiver.endpointRegistrationHandler = endpointRegistrationHandlerProvider.invoke()
      receiver.fetchPushForegroundServiceManager = defaultFetchPushForegroundServiceManagerProvider.invoke()
      // This is set last. A failure in any earlier step leaves the receiver's scope unassigned.
      receiver.coroutineScope = providesAppCoroutineScopeProvider.invoke()
    }

    public fun lockScreenService(): DefaultLockScreenService = defaultLockScreenServiceProvider.invoke()

    /**
     * Each call wraps a freshly invoked presenter in a new factory.
     */
    public fun migrationEntryPoint(): LogoutNode.MetroFactory =
        LogoutNode.MetroFactory(migrationPresenterProvider.invoke())

    /**
     * A new MemoryCacheService is created per call around the call controllers instance.
     */
    public fun nativeCallPip(): MemoryCacheService =
        MemoryCacheService(defaultElementCallControllersProvider.invoke())
  }
}
