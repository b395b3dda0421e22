/*
 * Converts a timeline event type as a 4-byte tag, 1 for message-like and 2 for state, followed by
 * the inner type in its own converter's form.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

// The type of a timeline event: a message-like event or a state event.
sealed class TimelineEventType {
    data class MessageLike(val `value`: MessageLikeEventType) : TimelineEventType()
    data class State(val `value`: StateEventType) : TimelineEventType()

    companion object
}

public object FfiConverterTypeTimelineEventType : FfiConverterRustBuffer<TimelineEventType> {
    override fun read(buf: ByteBuffer): TimelineEventType =
        when (buf.getInt()) {
            1 -> TimelineEventType.MessageLike(FfiConverterTypeMessageLikeEventType.read(buf))
            2 -> TimelineEventType.State(FfiConverterTypeStateEventType.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * A state type, for example, is 4 bytes of tag plus whatever the state converter reports.
     */
    override fun allocationSize(value: TimelineEventType) = 4UL + when (value) {
        is TimelineEventType.MessageLike -> FfiConverterTypeMessageLikeEventType.allocationSize(value.value)
        is TimelineEventType.State -> FfiConverterTypeStateEventType.allocationSize(value.value)
    }

    override fun write(value: TimelineEventType, buf: ByteBuffer) {
        when (value) {
            is TimelineEventType.MessageLike -> {
                // The tag is written first because read dispatches on it before it reads the inner
                // value.
                buf.putInt(1)
                FfiConverterTypeMessageLikeEventType.write(value.value, buf)
            }
            is TimelineEventType.State -> {
                buf.putInt(2)
                FfiConverterTypeStateEventType.write(value.value, buf)
            }
        }
    }
}
