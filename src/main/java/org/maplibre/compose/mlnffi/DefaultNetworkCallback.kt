/*
 * Turns ConnectivityManager default-network callbacks into NetworkStatus reports: an available
 * network becomes the current one and reports status 1, and losing that network reports status 2.
 */
package org.maplibre.compose.mlnffi

import android.net.ConnectivityManager
import android.net.Network
import org.maplibre.nativeffi.runtime.NetworkStatus

/** Follows the default network and reports whether one is reachable to [onStatus]. */
internal class DefaultNetworkCallback(val onStatus: (NetworkStatus) -> Unit) : ConnectivityManager.NetworkCallback() {
    var currentNetwork: Network? = null

    override fun onAvailable(network: Network) {
        synchronized(this) {
            currentNetwork = network
            onStatus(NetworkStatus(1))
        }
    }

    override fun onLost(network: Network) {
        synchronized(this) {
            // A network other than the current one being lost is ignored, so a switch in which the
            // new network arrives first keeps the last report.
            if (network == currentNetwork) {
                currentNetwork = null
                onStatus(NetworkStatus(2))
            }
        }
    }
}
