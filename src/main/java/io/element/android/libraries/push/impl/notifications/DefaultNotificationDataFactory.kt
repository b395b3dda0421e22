package io.element.android.libraries.push.impl.notifications

import android.app.Notification
import io.element.android.libraries.push.impl.notifications.factories.DefaultNotificationCreator

/**
 * Makes the notifications of grouped events (IntentResolver.MetroFactory id 7): the notification
 * creator, the room group and summary message creators and the active notifications.
 */
class DefaultNotificationDataFactory(
    private val notificationCreator: Any?,
    private val roomGroupMessageCreator: Any?,
    private val summaryGroupMessageCreator: Any?,
    private val activeNotificationsProvider: Any?,
) {
    fun toRoomNotification(sessionId: String, roomId: String, events: List<NotifiableMessageEvent>): Notification =
        (notificationCreator as DefaultNotificationCreator).createRoomMessage(sessionId, roomId, events.last().roomName, events)
}
