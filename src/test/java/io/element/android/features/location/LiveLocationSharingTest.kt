/*
 * Checks that live location shares started on the coordinator start LiveLocationSharingService,
 * that its foreground notification counts the active shares, and that the service stops itself
 * once none remain. Robolectric only records the start request, so the test builds and starts the
 * service itself from the recorded intent.
 */
package io.element.android.features.location

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import io.element.android.features.location.impl.live.service.LiveLocationSharingService
import io.element.android.tests.waitUntil
import io.element.android.x.ElementXApplication
import io.element.android.x.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveLocationSharingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Returns null unless exactly one notification is active, so a second notification keeps the
     * waits below from matching.
     */
    private fun shownTitle() = notifications.activeNotifications.singleOrNull()?.notification?.extras?.getString(Notification.EXTRA_TITLE)

    @Test
    fun `the service shows its notification while the coordinator has live shares, and stops once they end`() {
        val coordinator = (app as ElementXApplication).appGraph.liveLocationSharingCoordinatorProvider()
        coordinator.startSharing("!a:example.org", 60_000)
        // The 300 share is the one that runs out during the wait below, leaving the 60_000 one
        // active.
        coordinator.startSharing("!b:example.org", 300)
        // Android starts the service that the coordinator asked for.
        val started = shadowOf(app).nextStartedService
        assertEquals(LiveLocationSharingService::class.java.name, started.component!!.className)
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, after which the
        // foreground notification is read.
        val service = shadowOf(Robolectric.buildService(LiveLocationSharingService::class.java, started).create().startCommand(0, 1).get())
        assertEquals(app.getString(R.string.live_location_sharing_notification, 2), service.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))

        // The short share ends by itself, the other when it is stopped.
        waitUntil("the short share ends and the notification counts one") { shownTitle() == app.getString(R.string.live_location_sharing_notification, 1) }
        assertEquals(app.getString(R.string.live_location_sharing_notification, 1), shownTitle())
        coordinator.stopSharing("!a:example.org")
        // Stopping the last share must make the service stop itself, end its foreground state and
        // leave no notification behind.
        waitUntil("the service stops once the last share ends") { service.isStoppedBySelf }
        assertTrue(service.isStoppedBySelf)
        assertTrue(service.isForegroundStopped)
        assertEquals(0, notifications.activeNotifications.size)
    }
}
