package org.maplibre.nativeffi.runtime

/** The native network status: 1 reachable, 2 not reachable. */
public data class NetworkStatus(val nativeValue: Int)
