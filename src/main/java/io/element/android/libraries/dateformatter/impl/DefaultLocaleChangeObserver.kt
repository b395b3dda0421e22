/*
 * Registers a receiver for the locale-changed broadcast as soon as it is built, then calls every
 * listener added so far on each broadcast, in the order they were added.
 */
package io.element.android.libraries.dateformatter.impl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

// Observes locale changes of the application context: its listeners are told of each.
class DefaultLocaleChangeObserver(val context: Context) {
    /**
     * The list is copy-on-write, so a listener added while a broadcast is running doesn't disturb
     * that iteration.
     */
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    init {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = listeners.forEach { it() }
        }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(Intent.ACTION_LOCALE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun addListener(listener: () -> Unit) {
        listeners += listener
    }
}
