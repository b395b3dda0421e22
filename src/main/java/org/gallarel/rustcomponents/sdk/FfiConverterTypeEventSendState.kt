/*
 * Serializes the EventSendState sealed type to and from a byte buffer as a 4-byte integer tag
 * followed by the variant's fields, each handed to its own converter. The tags that write emits
 * must match the ones read decodes, and allocationSize must report exactly the bytes write puts so
 * a buffer can be sized beforehand.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterTypeEventSendState : FfiConverterRustBuffer<EventSendState> {
    override fun read(buf: ByteBuffer): EventSendState {
        // Reading the tag advances the buffer position, so the field converters start right after
        // it; any tag other than 1, 2 or 3 throws IllegalStateException through error.
        return when (buf.int) {
            1 ->
                EventSendState.NotSentYet(
                    FfiConverterOptionalTypeMediaUploadProgress.read(buf),
                )
            2 ->
                EventSendState.SendingFailed(
                    FfiConverterTypeQueueWedgeError.read(buf),
                    FfiConverterBoolean.read(buf),
                )
            3 ->
                EventSendState.Sent(
                    FfiConverterString.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }
    }

    // Each variant is prefixed by a 4-byte tag.
    override fun allocationSize(value: EventSendState) =
        when (value) {
            is EventSendState.NotSentYet ->
                (
                    4UL +
                        FfiConverterOptionalTypeMediaUploadProgress.allocationSize(value.progress)
                )
            is EventSendState.SendingFailed ->
                (
                    4UL +
                        FfiConverterTypeQueueWedgeError.allocationSize(value.error) +
                        FfiConverterBoolean.allocationSize(value.isRecoverable)
                )
            is EventSendState.Sent ->
                (
                    4UL +
                        FfiConverterString.allocationSize(value.eventId)
                )
        }

    override fun write(
        value: EventSendState,
        buf: ByteBuffer,
    ) {
        when (value) {
            is EventSendState.NotSentYet -> {
                // A NotSentYet whose progress converter reports n bytes takes 4 + n bytes here,
                // the same figure allocationSize returns for it.
                buf.putInt(1)
                FfiConverterOptionalTypeMediaUploadProgress.write(value.progress, buf)
                Unit
            }
            is EventSendState.SendingFailed -> {
                buf.putInt(2)
                // The error comes before the recoverable flag, the same order read uses; swapping
                // either side would misread every later byte.
                FfiConverterTypeQueueWedgeError.write(value.error, buf)
                FfiConverterBoolean.write(value.isRecoverable, buf)
                Unit
            }
            is EventSendState.Sent -> {
                buf.putInt(3)
                FfiConverterString.write(value.eventId, buf)
                Unit
            }
        }
    }
}
