package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

object FfiConverterTypeTimelineEventFilter : FfiConverterRustBuffer<TimelineEventFilter> {
    /**
     * Both variants carry a sequence of conditions in the same layout. Only the tag, 1 for Include
     * and 2 for Exclude, tells them apart, so mismatched tags silently invert the filter.
     */
    override fun read(buf: ByteBuffer): TimelineEventFilter = 
        when(buf.getInt()) {
            1 -> TimelineEventFilter.Include(
                FfiConverterSequenceTypeTimelineEventCondition.read(buf),
            )
            2 -> TimelineEventFilter.Exclude(
                FfiConverterSequenceTypeTimelineEventCondition.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * The size is 4 bytes for the tag plus whatever the sequence converter reports for the whole
     * list.
     */
    override fun allocationSize(value: TimelineEventFilter) = when(value) {
        is TimelineEventFilter.Include -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeTimelineEventCondition.allocationSize(value.v1)
            )
        }
        is TimelineEventFilter.Exclude -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeTimelineEventCondition.allocationSize(value.v1)
            )
        }
    }

    override fun write(value: TimelineEventFilter, buf: ByteBuffer) {
        when(value) {
            is TimelineEventFilter.Include -> {
                // Must use the same tag numbers that read matches.
                buf.putInt(1)
                FfiConverterSequenceTypeTimelineEventCondition.write(value.v1, buf)
            }
            is TimelineEventFilter.Exclude -> {
                buf.putInt(2)
                FfiConverterSequenceTypeTimelineEventCondition.write(value.v1, buf)
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
