package io.element.android.libraries.push.impl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.libraries.architecture.merged.MapStyleState

// Receives the actions of the app's notifications; the app graph's
// inject(NotificationBroadcastReceiver) sets the handler that acts on them.
class NotificationBroadcastReceiver : BroadcastReceiver() {
    lateinit var notificationBroadcastReceiverHandler: MapStyleState

    override fun onReceive(context: Context, intent: Intent) = Unit
}
