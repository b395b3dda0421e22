package io.element.android.features.call.impl.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

// Receives the decline action of an incoming call's notification; the app graph's
// inject(DeclineCallBroadcastReceiver) sets its dependencies.
class DeclineCallBroadcastReceiver : BroadcastReceiver() {
    lateinit var activeCallManager: Any
    lateinit var appCoroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) = Unit
}
