package io.element.android.libraries.push.impl.push

import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.NotifiableMessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hands the resolved events to the notification drawer.
class DefaultOnNotifiableEventReceived(
    private val notificationDrawerManager: Any,
    private val coroutineScope: CoroutineScope,
) {
    fun onNotifiableEventsReceived(events: List<NotifiableMessageEvent>) {
        coroutineScope.launch { (notificationDrawerManager as DefaultNotificationDrawerManager).onNotifiableEventsReceived(events) }
    }
}
