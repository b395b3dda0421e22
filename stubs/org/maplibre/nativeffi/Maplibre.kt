/*
 * Stand-in for the MapLibre native library's process-wide settings (not served here): it keeps
 * the network status the host reports, which the native side would use to pause and resume
 * downloads.
 */
package org.maplibre.nativeffi

import org.maplibre.nativeffi.runtime.NetworkStatus

public object Maplibre {
    @Volatile public var networkStatus: NetworkStatus = NetworkStatus(1)
        private set

    public fun setNetworkStatus(status: NetworkStatus) {
        networkStatus = status
    }
}
