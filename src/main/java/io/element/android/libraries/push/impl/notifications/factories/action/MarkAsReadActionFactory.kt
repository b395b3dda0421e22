package io.element.android.libraries.push.impl.notifications.factories.action

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import io.element.android.libraries.push.impl.notifications.NotificationActionIds
import io.element.android.libraries.push.impl.notifications.NotificationBroadcastReceiver
import io.element.android.services.toolbox.impl.strings.AndroidStringProvider
import io.element.android.x.R

// Makes a notification action. The notification creator's action factories are all of this
// class; each makes the action that its place in the creator names.
class MarkAsReadActionFactory(
    val context: Context,
    val actionIds: Any,
    val stringProvider: Any,
    val clock: Any,
) {
    /** Marks the room read. */
    fun createMarkAsRead(sessionId: String, roomId: String): NotificationCompat.Action =
        NotificationCompat.Action.Builder(
            android.R.drawable.ic_menu_view,
            (stringProvider as AndroidStringProvider).getString(R.string.notification_action_mark_as_read),
            pendingIntent((actionIds as NotificationActionIds).markRoomRead, sessionId, roomId, PendingIntent.FLAG_IMMUTABLE),
        )
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
            .setShowsUserInterface(false)
            .build()

    /** Replies in the room with the text typed in the notification. */
    fun createQuickReply(sessionId: String, roomId: String): NotificationCompat.Action {
        val label = (stringProvider as AndroidStringProvider).getString(R.string.notification_action_reply)
        // The text typed is put into the intent, so this one is mutable.
        return NotificationCompat.Action.Builder(
            android.R.drawable.ic_menu_send,
            label,
            pendingIntent((actionIds as NotificationActionIds).smartReply, sessionId, roomId, PendingIntent.FLAG_MUTABLE),
        )
            .addRemoteInput(RemoteInput.Builder(NotificationBroadcastReceiver.KEY_TEXT_REPLY).setLabel(label).build())
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
            .setShowsUserInterface(false)
            .build()
    }

    // A broadcast to NotificationBroadcastReceiver; the request code is the room's, so that each
    // room's action keeps its own extras.
    private fun pendingIntent(action: String, sessionId: String, roomId: String, mutability: Int): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            roomId.hashCode(),
            Intent(context, NotificationBroadcastReceiver::class.java)
                .setAction(action)
                .putExtra(NotificationBroadcastReceiver.KEY_SESSION_ID, sessionId)
                .putExtra(NotificationBroadcastReceiver.KEY_ROOM_ID, roomId),
            PendingIntent.FLAG_UPDATE_CURRENT or mutability,
        )
}
