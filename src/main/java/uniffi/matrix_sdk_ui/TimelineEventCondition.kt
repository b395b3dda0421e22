/*
 * Has five conditions: EventType and MembershipChange each wrap a value, while the other three are
 * data-free singletons compared by identity.
 */
package uniffi.matrix_sdk_ui

sealed class TimelineEventCondition {
    data class EventType(val `v1`: uniffi.ruma_events.TimelineEventType) : TimelineEventCondition()
    data class MembershipChange(val `v1`: MembershipChangeFilter) : TimelineEventCondition()
    object ProfileChange : TimelineEventCondition()
    object AnyCustomMessageLikeEvent : TimelineEventCondition()
    object AnyCustomStateEvent : TimelineEventCondition()

    companion object
}
