/*
 * Encodes and decodes FfiCallEnd through a ByteBuffer, writing each variant as a 4-byte Int tag
 * from 1 to 8. Seven variants carry no data, so the tag alone identifies them. ConnectionClosed,
 * tag 8, also carries a message string after its tag. The tag numbers in read and write must stay
 * paired, and allocationSize must count exactly the bytes that write emits.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiCallEnd: FfiConverterRustBuffer<FfiCallEnd> {
    override fun read(buf: ByteBuffer): FfiCallEnd {
        // Any tag outside 1 to 8, including 0, throws instead of returning a default variant.
        return when(buf.getInt()) {
            1 -> FfiCallEnd.Left
            2 -> FfiCallEnd.Declined
            3 -> FfiCallEnd.Unanswered
            4 -> FfiCallEnd.RingNotSent
            5 -> FfiCallEnd.OthersLeft
            6 -> FfiCallEnd.Empty
            7 -> FfiCallEnd.SlotClosed
            8 -> FfiCallEnd.ConnectionClosed(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Variants without data need only the 4 bytes of the tag, so Left, for example, always sizes
     * to 4.
     */
    override fun allocationSize(value: FfiCallEnd): ULong {
        return when(value) {
            is FfiCallEnd.Left -> 4UL
            is FfiCallEnd.Declined -> 4UL
            is FfiCallEnd.Unanswered -> 4UL
            is FfiCallEnd.RingNotSent -> 4UL
            is FfiCallEnd.OthersLeft -> 4UL
            is FfiCallEnd.Empty -> 4UL
            is FfiCallEnd.SlotClosed -> 4UL
            is FfiCallEnd.ConnectionClosed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`message`)
            )
        }
    }

    override fun write(value: FfiCallEnd, buf: ByteBuffer) {
        when(value) {
            is FfiCallEnd.Left -> {
                buf.putInt(1)
                Unit
            }
            is FfiCallEnd.Declined -> {
                buf.putInt(2)
                Unit
            }
            is FfiCallEnd.Unanswered -> {
                buf.putInt(3)
                Unit
            }
            is FfiCallEnd.RingNotSent -> {
                buf.putInt(4)
                Unit
            }
            is FfiCallEnd.OthersLeft -> {
                buf.putInt(5)
                Unit
            }
            is FfiCallEnd.Empty -> {
                buf.putInt(6)
                Unit
            }
            is FfiCallEnd.SlotClosed -> {
                buf.putInt(7)
                Unit
            }
            is FfiCallEnd.ConnectionClosed -> {
                // The message follows the tag directly, which is where read expects to find it.
                buf.putInt(8)
                FfiConverterString.write(value.`message`, buf)
                Unit
            }
        }
    }
}
