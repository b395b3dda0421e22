package io.element.android.libraries.push.impl.notifications

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the notification drawer in step with the events to notify.
 */
class DefaultNotificationDrawerManager(
    private val notificationDisplayer: Any?,
    private val notificationRenderer: Any?,
    private val appNavigationStateService: Any?,
    private val appCoroutineScope: CoroutineScope,
    private val matrixClientProvider: Any?,
    private val imageLoaderHolder: Any?,
    private val activeNotificationsProvider: Any?,
    private val lockScreenService: Any?,
    private val sessionObserver: Any?,
) {
    // The events shown, by session.
    private val events = LinkedHashMap<String, MutableList<NotifiableMessageEvent>>()

    @Synchronized
    fun onNotifiableEventsReceived(received: List<NotifiableMessageEvent>) {
        received.groupBy { it.sessionId }.forEach { (sessionId, added) ->
            val shown = events.getOrPut(sessionId) { mutableListOf() }
            added.filter { event -> shown.none { it.eventId == event.eventId } }.forEach(shown::add)
            (notificationRenderer as NotificationRenderer).render(sessionId, shown.toList())
        }
    }

    /** Removes a room's notification, once the room is opened. */
    @Synchronized
    fun clearMessagesForRoom(sessionId: String, roomId: String) {
        events[sessionId]?.removeAll { it.roomId == roomId }
        (notificationDisplayer as DefaultNotificationDisplayer).cancelNotification(roomId, NotificationRenderer.ROOM_MESSAGES_NOTIFICATION_ID)
    }
}
