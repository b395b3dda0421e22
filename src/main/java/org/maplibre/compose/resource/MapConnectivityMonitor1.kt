package org.maplibre.compose.resource

import android.net.ConnectivityManager
import org.maplibre.compose.mlnffi.AndroidMlnFfiPlatform
import org.maplibre.compose.mlnffi.DefaultNetworkCallback
import org.maplibre.nativeffi.runtime.NetworkStatus

/**
 * Registers a callback for the default network and reports the current status right away.
 * Closing the returned handle unregisters the callback.
 */
internal fun startNativeNetworkMonitor(onStatus: (NetworkStatus) -> Unit): AutoCloseable {
    // This throws NullPointerException if the context has no ConnectivityManager.
    val connectivityManager = AndroidMlnFfiPlatform.applicationContext.getSystemService(ConnectivityManager::class.java)!!
    val callback = DefaultNetworkCallback(onStatus)
    synchronized(callback) {
        // Registering before reading activeNetwork means a change after the read still reaches the
        // callback.
        connectivityManager.registerDefaultNetworkCallback(callback)
        val activeNetwork = connectivityManager.activeNetwork
        synchronized(callback) {
            callback.currentNetwork = activeNetwork
            // No active network is reported as 2 (not reachable), otherwise 1 (reachable).
            callback.onStatus(NetworkStatus(if (activeNetwork == null) 2 else 1))
        }
    }
    return AutoCloseable { connectivityManager.unregisterNetworkCallback(callback) }
}
