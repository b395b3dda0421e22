/*
 * Holds an optional timeout in milliseconds and a full-state flag.
 */
package org.gallarel.rustcomponents.sdk

data class SyncSettingsV2(
    var `timeoutMs`: ULong?,
    var `fullState`: Boolean,
) {
    companion object
}
