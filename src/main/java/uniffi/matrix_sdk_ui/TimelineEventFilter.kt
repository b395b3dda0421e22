/*
 * Pairs a list of conditions with a mode, either Include or Exclude.
 */
package uniffi.matrix_sdk_ui

sealed class TimelineEventFilter {
    data class Include(val `v1`: List<TimelineEventCondition>) : TimelineEventFilter()
    data class Exclude(val `v1`: List<TimelineEventCondition>) : TimelineEventFilter()

    companion object
}
