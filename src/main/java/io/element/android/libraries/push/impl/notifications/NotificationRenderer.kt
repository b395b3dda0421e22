package io.element.android.libraries.push.impl.notifications

/**
 * Shows a session's events to notify: grouped as [GroupedNotificationEvents] (its messages by
 * room), one notification per room through the displayer. The app graph builds it through
 * RootPresenter.MetroFactory id 7.
 */
class NotificationRenderer(
    private val notificationDisplayer: Any?,
    private val notificationDataFactory: Any?,
    private val enterpriseService: Any?,
    private val sessionStore: Any?,
    private val analyticsService: Any?,
) {
    fun render(sessionId: String, events: List<NotifiableMessageEvent>) {
        val grouped = GroupedNotificationEvents(ArrayList(events), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>())
        val displayer = notificationDisplayer as DefaultNotificationDisplayer
        @Suppress("UNCHECKED_CAST")
        val roomEvents = grouped.roomEvents as List<NotifiableMessageEvent>
        roomEvents.groupBy { it.roomId }.forEach { (roomId, inRoom) ->
            val notification = (notificationDataFactory as DefaultNotificationDataFactory).toRoomNotification(sessionId, roomId, inRoom)
            displayer.showNotification(roomId, ROOM_MESSAGES_NOTIFICATION_ID, notification)
        }
    }

    companion object {
        const val ROOM_MESSAGES_NOTIFICATION_ID = 1
    }
}
