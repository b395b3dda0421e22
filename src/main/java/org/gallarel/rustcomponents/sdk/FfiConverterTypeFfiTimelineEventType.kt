/*
 * Serializes the two-variant FfiTimelineEventType as a 4-byte tag, 1 for MessageLike and 2 for
 * State, followed by the wrapped event type encoded by a converter from the uniffi.ruma_events
 * package. write emits the tag and then the payload, read dispatches on the tag to pick the
 * payload converter, and allocationSize adds 4 to the payload's size so the caller can size the
 * buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.ruma_events.FfiConverterTypeMessageLikeEventType
import uniffi.ruma_events.FfiConverterTypeStateEventType

object FfiConverterTypeFfiTimelineEventType : FfiConverterRustBuffer<FfiTimelineEventType> {
    override fun read(buf: ByteBuffer): FfiTimelineEventType {
        // Any tag other than 1 or 2 throws IllegalStateException via error, with the buffer
        // position already moved past the tag.
        return when (buf.int) {
            1 ->
                FfiTimelineEventType.MessageLike(
                    FfiConverterTypeMessageLikeEventType.read(buf),
                )
            2 ->
                FfiTimelineEventType.State(
                    FfiConverterTypeStateEventType.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }
    }

    // Each variant is prefixed by a 4-byte tag.
    override fun allocationSize(value: FfiTimelineEventType) =
        when (value) {
            is FfiTimelineEventType.MessageLike ->
                (
                    4UL +
                        FfiConverterTypeMessageLikeEventType.allocationSize(value.value)
                )
            is FfiTimelineEventType.State ->
                (
                    4UL +
                        FfiConverterTypeStateEventType.allocationSize(value.value)
                )
        }

    override fun write(
        value: FfiTimelineEventType,
        buf: ByteBuffer,
    ) {
        when (value) {
            is FfiTimelineEventType.MessageLike -> {
                // A MessageLike whose payload converter reports n bytes takes 4 + n bytes here,
                // matching allocationSize.
                buf.putInt(1)
                FfiConverterTypeMessageLikeEventType.write(value.value, buf)
                Unit
            }
            is FfiTimelineEventType.State -> {
                buf.putInt(2)
                FfiConverterTypeStateEventType.write(value.value, buf)
                Unit
            }
        }
    }
}
