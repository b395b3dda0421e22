/*
 * Converts FfiCallStatus, a set of four call states, to and from a ByteBuffer as a 4-byte tag
 * followed by the fields of that state. write emits the tag and then each field through that
 * field's own converter. read switches on the tag and reads the same fields back in the same
 * order. allocationSize adds up the same pieces, so a buffer can be sized before writing. The tag
 * numbers and field order must stay identical across all three methods.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiCallStatus : FfiConverterRustBuffer<FfiCallStatus> {
    override fun read(buf: ByteBuffer): FfiCallStatus {
        // Tags start at 1, not 0. Any other value, such as 0 or 5, throws a RuntimeException
        // instead of falling back to a default state.
        return when(buf.getInt()) {
            1 -> FfiCallStatus.Connecting
            // Constructor arguments are evaluated left to right, so the callee string, ring phase
            // and media phase are taken from the buffer in exactly the order write puts them in.
            2 -> FfiCallStatus.Calling(
                FfiConverterString.read(buf),
                FfiConverterTypeFfiRingPhase.read(buf),
                FfiConverterTypeFfiMediaPhase.read(buf),
                )
            3 -> FfiCallStatus.Connected(
                FfiConverterULong.read(buf),
                FfiConverterBoolean.read(buf),
                )
            4 -> FfiCallStatus.Ended(
                FfiConverterTypeFfiCallEnd.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant costs 4 bytes for its tag. Connecting has no payload, so its size is just 4,
     * while the other variants add their fields' sizes.
     */
    override fun allocationSize(value: FfiCallStatus) = when(value) {
        is FfiCallStatus.Connecting -> 4UL
        is FfiCallStatus.Calling -> 4UL +
            FfiConverterString.allocationSize(value.callee) +
            FfiConverterTypeFfiRingPhase.allocationSize(value.ring) +
            FfiConverterTypeFfiMediaPhase.allocationSize(value.media)
        is FfiCallStatus.Connected -> 4UL +
            FfiConverterULong.allocationSize(value.sinceMs) +
            FfiConverterBoolean.allocationSize(value.degraded)
        is FfiCallStatus.Ended -> 4UL +
            FfiConverterTypeFfiCallEnd.allocationSize(value.reason)
    }

    override fun write(value: FfiCallStatus, buf: ByteBuffer) {
        when(value) {
            is FfiCallStatus.Connecting -> {
                buf.putInt(1)
                Unit
            }
            is FfiCallStatus.Calling -> {
                buf.putInt(2)
                FfiConverterString.write(value.callee, buf)
                FfiConverterTypeFfiRingPhase.write(value.ring, buf)
                FfiConverterTypeFfiMediaPhase.write(value.media, buf)
                Unit
            }
            is FfiCallStatus.Connected -> {
                buf.putInt(3)
                FfiConverterULong.write(value.sinceMs, buf)
                FfiConverterBoolean.write(value.degraded, buf)
                Unit
            }
            is FfiCallStatus.Ended -> {
                buf.putInt(4)
                FfiConverterTypeFfiCallEnd.write(value.reason, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
