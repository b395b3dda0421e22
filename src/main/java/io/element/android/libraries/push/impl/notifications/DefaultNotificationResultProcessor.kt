/*
 * Records one push history entry per request, then passes all resolved messages to the notifiable
 * event handler in a single call. When resolution failed, every request is recorded with the
 * exception message and nothing is shown.
 */
package io.element.android.libraries.push.impl.notifications

import io.element.android.libraries.push.impl.history.DefaultPushHistoryService
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.libraries.push.impl.workmanager.PushRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Acts on the result of resolving a pushed event: shows it, or records why it can't be shown.
 */
class DefaultNotificationResultProcessor(
    private val pushHistoryService: Any?,
    private val mutableBatteryOptimizationStore: Any?,
    private val fallbackNotificationFactory: Any?,
    private val userPushStoreFactory: Any?,
    // What the graph builds with DefaultAcceptInvite.MetroFactory(activeNotifications, displayer, context, strings).
    private val notificationCleaner: Any?,
    private val onNotifiableEventReceived: Any?,
    // The provider of the call entry point.
    private val elementCallEntryPoint: Any?,
    private val notificationChannels: Any?,
    private val appCoroutineScope: CoroutineScope,
) {
    fun emit(sessionId: String, requests: List<PushRequest>, results: Result<Map<PushRequest, NotifiableMessageEvent?>>) {
        val resolved = results.getOrNull()
        val history = pushHistoryService as DefaultPushHistoryService
        for (request in requests) {
            val event = resolved?.get(request)
            // Three outcomes: a failed Result gives, for example, "Unable to resolve the event:
            // timeout" for all requests; a request mapped to null gives "Event not found or not
            // notified"; a found event gives no comment and counts as resolved.
            val comment = when {
                resolved == null -> "Unable to resolve the event: ${results.exceptionOrNull()?.message}"
                event == null -> "Event not found or not notified"
                else -> null
            }
            history.onPushReceived(PROVIDER_INFO, request.eventId, request.roomId, sessionId, event != null, comment)
        }
        // Empty when resolution failed or nothing resolved, so the handler is never called with an
        // empty list.
        val events = resolved?.values?.filterNotNull().orEmpty()
        if (events.isNotEmpty()) {
            (onNotifiableEventReceived as DefaultOnNotifiableEventReceived).onNotifiableEventsReceived(events)
        }
    }

    companion object {
        const val PROVIDER_INFO = "UnifiedPush"
    }
}
