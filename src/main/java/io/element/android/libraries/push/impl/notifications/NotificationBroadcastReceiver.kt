package io.element.android.libraries.push.impl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.architecture.merged.MapStyleState
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.push.DefaultOnNotifiableEventReceived
import io.element.android.services.appnavstate.impl.DefaultActiveRoomsHolder
import io.element.android.services.toolbox.api.systemclock.SystemClock
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.ElementXApplication
import io.element.android.x.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.ReceiptType
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.TextMessageContent

// Receives the actions of the app's notifications; the app graph's
// inject(NotificationBroadcastReceiver) sets the handler that acts on them.
class NotificationBroadcastReceiver : BroadcastReceiver() {
    lateinit var notificationBroadcastReceiverHandler: MapStyleState

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as ElementXApplication).appGraph.inject(this)
        notificationBroadcastReceiverHandler.onReceive(intent)
    }

    companion object {
        const val KEY_SESSION_ID = "sessionID"
        const val KEY_ROOM_ID = "roomID"
        const val KEY_TEXT_REPLY = "key_text_reply"
    }
}

/**
 * The receiver's handler (the merged [MapStyleState] that the graph's inject builds): a dismissed
 * room notification is forgotten by the drawer; mark as read sends the room's read receipt through
 * the SDK and clears its notification; a reply is sent to the room and shown in its notification.
 */
fun MapStyleState.onReceive(intent: Intent) {
    val sessionId = intent.getStringExtra(NotificationBroadcastReceiver.KEY_SESSION_ID) ?: return
    val roomId = intent.getStringExtra(NotificationBroadcastReceiver.KEY_ROOM_ID) ?: return
    val actionIds = notificationActionIds as NotificationActionIds
    val drawerManager = notificationDrawerManager as DefaultNotificationDrawerManager
    when (intent.action) {
        actionIds.dismissRoom -> drawerManager.clearMessagesForRoom(sessionId, roomId)
        actionIds.markRoomRead -> {
            drawerManager.clearMessagesForRoom(sessionId, roomId)
            (appCoroutineScope as CoroutineScope).launch { room(sessionId, roomId)?.markAsRead(ReceiptType.READ) }
        }
        actionIds.smartReply -> {
            val text = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(NotificationBroadcastReceiver.KEY_TEXT_REPLY)?.toString()
            if (text.isNullOrBlank()) return
            (appCoroutineScope as CoroutineScope).launch {
                val room = room(sessionId, roomId) ?: return@launch
                val timeline = room.timeline()
                timeline.createMessageContent(MessageType.Text(TextMessageContent(text, null)))?.let { timeline.send(it) }
                val me = (stringProvider as AndroidStringProvider).getString(R.string.notification_sender_me)
                val eventId = "\$reply." + (systemClock as SystemClock).epochMillis()
                (onNotifiableEventReceived as DefaultOnNotifiableEventReceived).onNotifiableEventsReceived(
                    listOf(NotifiableMessageEvent(sessionId, roomId, eventId, room.displayName(), me, text)),
                )
            }
        }
    }
}

// A room of a session: the open one that the active rooms hold, else through the session's client.
private suspend fun MapStyleState.room(sessionId: String, roomId: String): Room? =
    (activeRoomsHolder as DefaultActiveRoomsHolder).room(sessionId, roomId)?.innerRoom
        ?: ((matrixClientProvider as MatrixSessionCache).getOrRestore(sessionId).getOrNull() as? RustMatrixClient)?.roomListService?.room(roomId)
