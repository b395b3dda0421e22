/*
 * Carries a pair of unsigned 64-bit counts, current and total.
 */
package org.gallarel.rustcomponents.sdk

data class TransmissionProgress(
    var `current`: ULong,
    var `total`: ULong,
) {
    companion object
}
