package io.element.android.features.call.impl.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.features.call.impl.utils.DefaultActiveCallManager
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.CoroutineScope

// Receives the decline action of an incoming call's notification; the app graph's
// inject(DeclineCallBroadcastReceiver) sets its dependencies. It declines the call its intent
// names, as IncomingCallActivity's intent does.
class DeclineCallBroadcastReceiver : BroadcastReceiver() {
    lateinit var activeCallManager: Any
    lateinit var appCoroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as ElementXApplication).appGraph.inject(this)
        val sessionId = intent.getStringExtra(IncomingCallActivity.EXTRA_SESSION_ID) ?: return
        val roomId = intent.getStringExtra(IncomingCallActivity.EXTRA_ROOM_ID) ?: return
        val eventId = intent.getStringExtra(IncomingCallActivity.EXTRA_NOTIFICATION_EVENT_ID) ?: return
        (activeCallManager as DefaultActiveCallManager).decline(sessionId, roomId, eventId)
    }
}
