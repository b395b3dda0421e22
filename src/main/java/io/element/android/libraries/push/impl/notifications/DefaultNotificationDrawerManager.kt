package io.element.android.libraries.push.impl.notifications

import io.element.android.services.appnavstate.impl.DefaultAppNavigationStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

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

    init {
        // A room's notification goes once the room is opened.
        appCoroutineScope.launch {
            (appNavigationStateService as DefaultAppNavigationStateService).openRoom.filterNotNull().collect { (sessionId, roomId) ->
                clearMessagesForRoom(sessionId, roomId)
            }
        }
    }

    @Synchronized
    fun onNotifiableEventsReceived(received: List<NotifiableMessageEvent>) {
        received.groupBy { it.sessionId }.forEach { (sessionId, added) ->
            val shown = events.getOrPut(sessionId) { mutableListOf() }
            added.filter { event -> shown.none { it.eventId == event.eventId } }.forEach(shown::add)
            (notificationRenderer as NotificationRenderer).render(sessionId, shown.toList())
        }
    }

    /** Removes a room's notification: the room was opened, read or its notification dismissed. */
    @Synchronized
    fun clearMessagesForRoom(sessionId: String, roomId: String) {
        events[sessionId]?.removeAll { it.roomId == roomId }
        (notificationDisplayer as DefaultNotificationDisplayer).cancelNotification(roomId, NotificationRenderer.ROOM_MESSAGES_NOTIFICATION_ID)
    }
}
