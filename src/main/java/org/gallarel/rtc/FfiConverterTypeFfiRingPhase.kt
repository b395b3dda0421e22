/*
 * Serializes FfiRingPhase to and from a byte buffer as a 4-byte Int tag followed by that variant's
 * fields. Sending is tag 1 and carries nothing else. Ringing is tag 2, followed by sentAtMs and
 * then lifetimeMs. read, write and allocationSize must agree on the tags, the field order and the
 * sizes.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiRingPhase : FfiConverterRustBuffer<FfiRingPhase> {
    override fun read(buf: ByteBuffer) =
        when (buf.getInt()) {
            1 -> FfiRingPhase.Sending
            // The constructor takes its arguments by position, so the fields must be read in the
            // order write emits them, sentAtMs first; swapping the reads would exchange the two
            // values.
            2 -> FfiRingPhase.Ringing(
                FfiConverterULong.read(buf),
                FfiConverterULong.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    override fun allocationSize(value: FfiRingPhase) =
        when(value) {
            is FfiRingPhase.Sending -> 4UL
            is FfiRingPhase.Ringing -> {
                (
                    4UL
                    + FfiConverterULong.allocationSize(value.sentAtMs)
                    + FfiConverterULong.allocationSize(value.lifetimeMs)
                )
            }
        }

    override fun write(value: FfiRingPhase, buf: ByteBuffer) {
        when(value) {
            is FfiRingPhase.Sending -> {
                buf.putInt(1)
                Unit
            }
            is FfiRingPhase.Ringing -> {
                buf.putInt(2)
                FfiConverterULong.write(value.sentAtMs, buf)
                FfiConverterULong.write(value.lifetimeMs, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any enum cases are missed */ }
    }
}
