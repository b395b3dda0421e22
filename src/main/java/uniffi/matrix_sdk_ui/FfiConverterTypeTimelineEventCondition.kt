package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

import uniffi.ruma_events.FfiConverterTypeTimelineEventType

object FfiConverterTypeTimelineEventCondition : FfiConverterRustBuffer<TimelineEventCondition> {
    /**
     * Tags 1 and 2 carry one payload read straight after the tag. Tags 3 to 5 are bare. Any other
     * tag throws, leaving the buffer partly consumed.
     */
    override fun read(buf: ByteBuffer): TimelineEventCondition = 
        when(buf.getInt()) {
            // The payload is decoded by the converter from uniffi.ruma_events, so both sides must
            // agree on its layout.
            1 -> TimelineEventCondition.EventType(
                FfiConverterTypeTimelineEventType.read(buf),
            )
            2 -> TimelineEventCondition.MembershipChange(
                FfiConverterTypeMembershipChangeFilter.read(buf),
            )
            3 -> TimelineEventCondition.ProfileChange
            4 -> TimelineEventCondition.AnyCustomMessageLikeEvent
            5 -> TimelineEventCondition.AnyCustomStateEvent
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Each size is 4 bytes for the Int tag plus the payload's own size. The three bare variants
     * are exactly 4.
     */
    override fun allocationSize(value: TimelineEventCondition) = when(value) {
        is TimelineEventCondition.EventType -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeTimelineEventType.allocationSize(value.v1)
            )
        }
        is TimelineEventCondition.MembershipChange -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeMembershipChangeFilter.allocationSize(value.v1)
            )
        }
        is TimelineEventCondition.ProfileChange -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TimelineEventCondition.AnyCustomMessageLikeEvent -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TimelineEventCondition.AnyCustomStateEvent -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    override fun write(value: TimelineEventCondition, buf: ByteBuffer) {
        when(value) {
            is TimelineEventCondition.EventType -> {
                // Tag values written here must equal those matched in read, since the tag alone
                // decides how the following bytes are parsed.
                buf.putInt(1)
                FfiConverterTypeTimelineEventType.write(value.v1, buf)
            }
            is TimelineEventCondition.MembershipChange -> {
                buf.putInt(2)
                FfiConverterTypeMembershipChangeFilter.write(value.v1, buf)
            }
            is TimelineEventCondition.ProfileChange -> {
                // Unit gives the bare branches a value so the when still works as an expression.
                buf.putInt(3)
                Unit
            }
            is TimelineEventCondition.AnyCustomMessageLikeEvent -> {
                buf.putInt(4)
                Unit
            }
            is TimelineEventCondition.AnyCustomStateEvent -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
