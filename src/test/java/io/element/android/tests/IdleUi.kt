package io.element.android.tests

import androidx.compose.runtime.snapshots.Snapshot
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Lets the UI settle: hands the state changes made so far to Compose, then runs the main looper's
 * work for the next frames. Compose forwards global state changes through one task posted on the
 * main looper, and a task left from an earlier test is lost when Robolectric resets the looper, so
 * the notifications are sent here directly.
 */
fun idleUi() {
    Snapshot.sendApplyNotifications()
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
}

/**
 * Lets the UI settle until [condition] holds: a hundred frames' worth of looper time, then, on a
 * loaded machine, up to ten more seconds for the background work without moving the clock on.
 */
fun waitUntil(condition: () -> Boolean) {
    repeat(100) {
        idleUi()
        if (condition()) return
        Thread.sleep(20)
    }
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(50)
    }
}
