/*
 * Converts FfiCallKind: Group is written as the tag 1 alone, and Direct as the tag 2 followed by
 * the callee string.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// An i32 tag, starting at 1, then the variant's fields.
public object FfiConverterTypeFfiCallKind : FfiConverterRustBuffer<FfiCallKind> {
    /**
     * Any tag other than 1 or 2 throws.
     */
    override fun read(buf: ByteBuffer): FfiCallKind {
        return when (buf.getInt()) {
            1 -> FfiCallKind.Group
            2 -> FfiCallKind.Direct(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Group has no fields, so its size is just the 4-byte tag; Direct adds the callee string's
     * size.
     */
    override fun allocationSize(value: FfiCallKind) = when (value) {
        is FfiCallKind.Group -> 4UL
        is FfiCallKind.Direct -> 4UL +
            FfiConverterString.allocationSize(value.`callee`)
    }

    override fun write(value: FfiCallKind, buf: ByteBuffer) {
        when (value) {
            is FfiCallKind.Group -> {
                buf.putInt(1)
            }
            is FfiCallKind.Direct -> {
                buf.putInt(2)
                FfiConverterString.write(value.`callee`, buf)
            }
        }
    }
}
