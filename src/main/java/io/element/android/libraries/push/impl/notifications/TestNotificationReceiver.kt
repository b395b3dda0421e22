package io.element.android.libraries.push.impl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Receives the click on the troubleshooting test notification; the app graph's
// inject(TestNotificationReceiver) sets the click handler.
class TestNotificationReceiver : BroadcastReceiver() {
    lateinit var notificationClickHandler: Any

    override fun onReceive(context: Context, intent: Intent) = Unit
}
