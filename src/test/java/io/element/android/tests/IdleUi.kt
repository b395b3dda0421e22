package io.element.android.tests

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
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

/** How long a test waits for the app's own background work on a slow, shared machine. */
const val WAIT_SECONDS = 30L

/**
 * Lets the UI settle until [condition] holds: a hundred frames' worth of looper time, then, on a
 * loaded machine, up to [WAIT_SECONDS] more for the background work without moving the clock on.
 * Fails at the deadline, saying that [what] did not happen.
 */
fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(100) {
        idleUi()
        if (condition()) return
        Thread.sleep(20)
    }
    val end = System.currentTimeMillis() + WAIT_SECONDS * 1000
    while (System.currentTimeMillis() < end) {
        Snapshot.sendApplyNotifications()
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("Not within $WAIT_SECONDS s: $what")
}

/** Runs [block] for up to [WAIT_SECONDS]; at the deadline fails, saying that [what] did not happen. */
suspend fun <T> within(what: String, block: suspend CoroutineScope.() -> T): T = try {
    withTimeout(WAIT_SECONDS * 1000, block)
} catch (e: TimeoutCancellationException) {
    throw AssertionError("Not within $WAIT_SECONDS s: $what", e)
}
