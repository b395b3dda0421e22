package io.element.android.libraries.push.impl.push

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.pushproviders.api.PushHandler
import io.element.android.services.analytics.api.AnalyticsService

/**
 * Handles the pushes that the push providers receive.
 */
class DefaultPushHandler(
    // What the graph builds with DefaultOAuthUrlParser.MetroFactory(pushDataStore, 25).
    private val pushDataStoreDependent: Any?,
    private val pushClientSecret: Any?,
    private val buildMeta: BuildMeta,
    private val diagnosticPushHandler: Any?,
    private val pushHistoryService: Any?,
    private val userPushStoreFactory: Any?,
    private val analyticsService: AnalyticsService,
    private val systemClock: Any?,
    private val workManagerScheduler: Any?,
    private val syncPendingNotificationsRequestBuilderFactory: Any?,
    private val notificationResultProcessor: DefaultNotificationResultProcessor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : PushHandler {
    // The history, user push store and fetch scheduler it hands a push on to are not written yet
    // (their classes hold only what they are built with), so a push stops here.
    override suspend fun handle(message: ByteArray, clientSecret: String) = Unit

    class MetroFactory(
        @JvmField val pushDataStoreDependent: Provider<*>,
        @JvmField val pushClientSecret: Provider<*>,
        @JvmField val buildMeta: Provider<*>,
        @JvmField val diagnosticPushHandler: Provider<*>,
        @JvmField val pushHistoryService: Provider<*>,
        @JvmField val userPushStoreFactory: Provider<*>,
        @JvmField val analyticsService: Provider<*>,
        @JvmField val systemClock: Provider<*>,
        @JvmField val workManagerScheduler: Provider<*>,
        @JvmField val syncPendingNotificationsRequestBuilderFactory: Provider<*>,
        @JvmField val notificationResultProcessor: Provider<*>,
        @JvmField val coroutineDispatchers: Provider<*>,
    ) : Factory<Any> {
        override fun invoke(): Any = DefaultPushHandler(
            pushDataStoreDependent.invoke(),
            pushClientSecret.invoke(),
            buildMeta.invoke() as BuildMeta,
            diagnosticPushHandler.invoke(),
            pushHistoryService.invoke(),
            userPushStoreFactory.invoke(),
            analyticsService.invoke() as AnalyticsService,
            systemClock.invoke(),
            workManagerScheduler.invoke(),
            syncPendingNotificationsRequestBuilderFactory.invoke(),
            notificationResultProcessor.invoke() as DefaultNotificationResultProcessor,
            coroutineDispatchers.invoke() as CoroutineDispatchers,
        )
    }
}
