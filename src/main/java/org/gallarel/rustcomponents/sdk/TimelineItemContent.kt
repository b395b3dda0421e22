/*
 * Represents a timeline item's content as one of two variants and encodes each as an Int tag
 * followed by its fields.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What a timeline item shows: an event of a type with its text body, or an event that was redacted.
sealed class TimelineItemContent {
    data class MsgLike(val `eventType`: String, val `body`: String?) : TimelineItemContent()

    object Redacted : TimelineItemContent()

    companion object
}

public object FfiConverterTypeTimelineItemContent : FfiConverterRustBuffer<TimelineItemContent> {
    /**
     * Tag 1 reads eventType, then an optional body. Tag 2 is Redacted and has no fields. Any other
     * tag makes error() throw IllegalStateException.
     */
    override fun read(buf: ByteBuffer): TimelineItemContent = when (buf.getInt()) {
        1 -> TimelineItemContent.MsgLike(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf))
        2 -> TimelineItemContent.Redacted
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * Example: Redacted takes just its 4-byte tag, while MsgLike adds the sizes of its string and
     * optional string.
     */
    override fun allocationSize(value: TimelineItemContent) = when (value) {
        is TimelineItemContent.MsgLike -> 4UL + FfiConverterString.allocationSize(value.eventType) + FfiConverterOptionalString.allocationSize(value.body)
        is TimelineItemContent.Redacted -> 4UL
    }

    override fun write(value: TimelineItemContent, buf: ByteBuffer) {
        when (value) {
            is TimelineItemContent.MsgLike -> {
                // These tags and field orders must match read exactly.
                buf.putInt(1)
                FfiConverterString.write(value.eventType, buf)
                FfiConverterOptionalString.write(value.body, buf)
            }
            is TimelineItemContent.Redacted -> buf.putInt(2)
        }
    }
}
