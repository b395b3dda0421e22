package org.gallarel.rustcomponents.sdk

// A live location share: where (geo URI), when it was started (ms since the epoch) and what it is.
data class BeaconInfo(
    var `geoUri`: String,
    var `ts`: ULong,
    var `description`: String?,
) {
    companion object
}
