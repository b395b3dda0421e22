package io.element.android.libraries.push.impl.push

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.internal.Factory
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor
import io.element.android.libraries.pushproviders.api.PushHandler
import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.notifications.DefaultNotificationResultProcessor.Companion.PROVIDER_INFO
import io.element.android.libraries.push.impl.test.TEST_EVENT_ID
import io.element.android.libraries.push.impl.troubleshoot.DiagnosticPushHandler
import io.element.android.libraries.push.impl.workmanager.DefaultSyncPendingNotificationsRequestBuilder
import io.element.android.libraries.push.impl.workmanager.PushRequest
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.libraries.workmanager.impl.DefaultWorkManagerScheduler
import io.element.android.services.analytics.api.AnalyticsService
import org.json.JSONObject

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
    /**
     * A push names an event ({"notification": {"event_id", "room_id"}}) and its registration's
     * client secret. A test push goes to the diagnostic handler; a push for a session is fetched
     * by the pending notifications worker; any other is only kept in the history.
     */
    override suspend fun handle(message: ByteArray, clientSecret: String) {
        val history = pushHistoryService as DefaultPushHistoryService
        val notification = runCatching { JSONObject(String(message)).getJSONObject("notification") }.getOrNull()
        val eventId = notification?.optString("event_id")?.takeIf { it.isNotEmpty() }
        val roomId = notification?.optString("room_id")?.takeIf { it.isNotEmpty() }
        if (eventId == null || roomId == null) {
            history.onPushReceived(PROVIDER_INFO, eventId, roomId, null, false, "Invalid push")
            return
        }
        if (eventId == TEST_EVENT_ID) {
            history.onPushReceived(PROVIDER_INFO, eventId, roomId, null, true, "Test push")
            (diagnosticPushHandler as DiagnosticPushHandler).handlePush()
            return
        }
        val userId = (pushClientSecret as DefaultPushClientSecret).getUserIdFromSecret(clientSecret)
        if (userId == null) {
            history.onPushReceived(PROVIDER_INFO, eventId, roomId, null, false, "Unable to retrieve the session")
            return
        }
        if (!(userPushStoreFactory as DefaultUserPushStoreFactory).getOrCreate(userId).getNotificationEnabledForDevice()) {
            history.onPushReceived(PROVIDER_INFO, eventId, roomId, userId, false, "Notifications are disabled for this device")
            return
        }
        val request = (syncPendingNotificationsRequestBuilderFactory as DefaultSyncPendingNotificationsRequestBuilder.Factory)
            .create(userId)
            .build(listOf(PushRequest(roomId, eventId)))
        (workManagerScheduler as DefaultWorkManagerScheduler).submit(request)
    }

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
