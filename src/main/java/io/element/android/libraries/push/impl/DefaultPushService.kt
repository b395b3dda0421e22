package io.element.android.libraries.push.impl

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import dev.zacsweers.metro.internal.InstanceFactory
import io.element.android.libraries.push.impl.notifications.DefaultNotifiableEventResolver
import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.architecture.merged.ConnectionPool
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.test.execute
import io.element.android.libraries.pushproviders.unifiedpush.UnifiedPushProvider
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import kotlinx.coroutines.CoroutineScope

/**
 * Registers the sessions with the push providers and tells which provider each one uses.
 */
class DefaultPushService(
    private val testPush: Any?,
    private val userPushStoreFactory: Any?,
    private val pushProviders: Set<*>,
    // What the graph builds with DefaultOAuthUrlParser.MetroFactory(userPushStoreFactory, 21).
    private val userPushStoreDependent: Any?,
    private val sessionObserver: Any?,
    private val pushClientSecretStore: Any?,
    private val pushDataStore: Any?,
    private val mutableBatteryOptimizationStore: Any?,
    // What the graph builds with LoginModePresenter.MetroFactory(enterpriseService, notificationCreator,
    // notificationDisplayer, sessionStore, 9); no file of this tree names it.
    private val notificationDependent: Any?,
) {
    /** The push provider of every session: the UnifiedPush provider. */
    fun getCurrentPushProvider(): UnifiedPushProvider = pushProviders.first() as UnifiedPushProvider

    /**
     * Registers the session's pushes, once per run: with the provider's first distributor (the
     * embedded one), whose endpoint then comes back to the app's receiver, which registers the pusher.
     */
    fun ensurePusherIsRegistered(matrixClient: RustMatrixClient): Result<Unit> {
        if (!registered.add(matrixClient.sessionId)) return Result.success(Unit)
        val provider = getCurrentPushProvider()
        val distributor = provider.getDistributors().firstOrNull()
            ?: return Result.failure<Unit>(IllegalStateException("No distributor")).also { registered.remove(matrixClient.sessionId) }
        (userPushStoreFactory as DefaultUserPushStoreFactory).getOrCreate(matrixClient.sessionId).setPushProviderName(provider.name)
        return provider.registerWith(matrixClient, distributor).onFailure { registered.remove(matrixClient.sessionId) }
    }

    private val registered = java.util.Collections.synchronizedSet(HashSet<String>())

    /** Sends a test push to the session's gateway; false while the session has no push registration. */
    suspend fun testPush(sessionId: String): Boolean {
        val config = getCurrentPushProvider().getPushConfig(sessionId) ?: return false
        (testPush as ConnectionPool).execute(config)
        return true
    }
    /**
     * One factory class for four bindings of the push part, told apart by the form of the
     * constructor: each form stores its nine inputs in order and names the binding it builds.
     */
    class MetroFactory : Factory<Any> {
        private val binding: Int
        private val inputs: List<Provider<*>>

        /** Builds the notification drawer manager. */
        constructor(
            notificationDisplayer: Provider<*>,
            notificationRenderer: Provider<*>,
            appNavigationStateService: Provider<*>,
            appCoroutineScope: Provider<*>,
            matrixClientProvider: Provider<*>,
            imageLoaderHolder: Provider<*>,
            activeNotificationsProvider: Provider<*>,
            lockScreenService: Provider<*>,
            sessionObserver: Provider<*>,
        ) {
            binding = DRAWER_MANAGER
            inputs = listOf(
                notificationDisplayer, notificationRenderer, appNavigationStateService, appCoroutineScope,
                matrixClientProvider, imageLoaderHolder, activeNotificationsProvider, lockScreenService, sessionObserver,
            )
        }

        /** Builds the notification result processor. */
        constructor(
            pushHistoryService: Provider<*>,
            mutableBatteryOptimizationStore: Factory<*>,
            fallbackNotificationFactory: Factory<*>,
            userPushStoreFactory: Provider<*>,
            notificationCleaner: Factory<*>,
            onNotifiableEventReceived: Factory<*>,
            elementCallEntryPoint: Factory<*>,
            notificationChannels: Provider<*>,
            appCoroutineScope: Provider<*>,
        ) {
            binding = RESULT_PROCESSOR
            inputs = listOf(
                pushHistoryService, mutableBatteryOptimizationStore, fallbackNotificationFactory, userPushStoreFactory,
                notificationCleaner, onNotifiableEventReceived, elementCallEntryPoint, notificationChannels, appCoroutineScope,
            )
        }

        /** Builds the push service. */
        constructor(
            testPush: Factory<*>,
            userPushStoreFactory: Provider<*>,
            pushProviders: Factory<*>,
            userPushStoreDependent: Factory<*>,
            sessionObserver: Provider<*>,
            pushClientSecretStore: Factory<*>,
            pushDataStore: Factory<*>,
            mutableBatteryOptimizationStore: Factory<*>,
            notificationDependent: Factory<*>,
        ) {
            binding = PUSH_SERVICE
            inputs = listOf(
                testPush, userPushStoreFactory, pushProviders, userPushStoreDependent, sessionObserver,
                pushClientSecretStore, pushDataStore, mutableBatteryOptimizationStore, notificationDependent,
            )
        }

        /** Builds the notifiable event resolver. */
        constructor(
            stringProvider: Provider<*>,
            matrixClientProvider: Provider<*>,
            notificationMediaRepoFactory: InstanceFactory<*>,
            context: InstanceFactory<*>,
            permalinkParser: Provider<*>,
            callNotificationEventResolver: Provider<*>,
            fallbackNotificationFactory: Provider<*>,
            featureFlagService: Provider<*>,
            sessionStore: Provider<*>,
        ) {
            binding = EVENT_RESOLVER
            inputs = listOf(
                stringProvider, matrixClientProvider, notificationMediaRepoFactory, context, permalinkParser,
                callNotificationEventResolver, fallbackNotificationFactory, featureFlagService, sessionStore,
            )
        }

        override fun invoke(): Any {
            // The result processor takes the call entry point's provider: only an incoming call's
            // notification needs it, so it is not built with the processor.
            val v = inputs.mapIndexed { i, input -> if (binding == RESULT_PROCESSOR && i == 6) input else input.invoke() }
            return when (binding) {
                DRAWER_MANAGER -> DefaultNotificationDrawerManager(
                    v[0], v[1], v[2], v[3] as CoroutineScope, v[4], v[5], v[6], v[7], v[8],
                )
                RESULT_PROCESSOR -> DefaultNotificationResultProcessor(
                    v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8] as CoroutineScope,
                )
                PUSH_SERVICE -> DefaultPushService(v[0], v[1], v[2] as Set<*>, v[3], v[4], v[5], v[6], v[7], v[8])
                else -> DefaultNotifiableEventResolver(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8])
            }
        }

        private companion object {
            const val DRAWER_MANAGER = 0
            const val RESULT_PROCESSOR = 1
            const val PUSH_SERVICE = 2
            const val EVENT_RESOLVER = 3
        }
    }
}
