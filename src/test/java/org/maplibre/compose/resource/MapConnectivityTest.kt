/*
 * Checks that connectivity monitor leases share one platform network callback and pass status to
 * the native side. Each acquireMonitor adds a holder, and the first holder registers the callback.
 * Status reports reach Maplibre only when they carry the current session's token. Closing a lease
 * twice counts once. When the last lease closes, the session ends, the callback is unregistered
 * and the native status is reset.
 */
package org.maplibre.compose.resource

import android.content.Context
import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.compose.mlnffi.AndroidMlnFfiPlatform
import org.maplibre.nativeffi.Maplibre
import org.maplibre.nativeffi.runtime.NetworkStatus
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapConnectivityTest {
    @Test
    fun `leases share one platform monitor that reports to the native side until the last is closed`() {
        val context = RuntimeEnvironment.getApplication()
        AndroidMlnFfiPlatform.applicationContext = context
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(connectivity)
        shadow.setDefaultNetworkActive(true)

        val first = MapConnectivity.acquireMonitor()
        val second = MapConnectivity.acquireMonitor()
        // Two leases register only one platform callback, and the holder count is 2.
        assertEquals(1, shadow.networkCallbacks.size)
        assertEquals(2, MapConnectivity.monitor.holders)
        // The expected status is 2 when Robolectric reports no active network and 1 otherwise.
        val reachable = NetworkStatus(if (connectivity.activeNetwork == null) 2 else 1)
        assertEquals(reachable, Maplibre.networkStatus)

        val session = MapConnectivity.monitor.session
        assertNotNull(session)
        // A token that is not the session's is ignored, so the status is unchanged.
        MapConnectivity.monitor.onStatus(Any(), NetworkStatus(2))
        assertEquals(reachable, Maplibre.networkStatus)
        MapConnectivity.monitor.onStatus(session!!.token, NetworkStatus(2))
        assertEquals(NetworkStatus(2), Maplibre.networkStatus)

        first.close()
        // The second close of the same lease has no effect on the holder count.
        first.close()
        assertEquals(1, MapConnectivity.monitor.holders)
        second.close()
        assertNull(MapConnectivity.monitor.session)
        assertEquals(0, shadow.networkCallbacks.size)
        // With no holders left, the native status is set back to NetworkStatus(1).
        assertEquals(NetworkStatus(1), Maplibre.networkStatus)
    }
}
