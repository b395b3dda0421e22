/*
 * Holds the item's model as text and two optional JSON strings.
 */
package org.gallarel.rustcomponents.sdk

data class EventTimelineItemDebugInfo(
    var `model`: String,
    var `originalJson`: String?,
    var `latestEditJson`: String?,
) {
    companion object
}
