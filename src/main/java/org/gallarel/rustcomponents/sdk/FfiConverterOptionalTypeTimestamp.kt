/*
 * Handles an optional timestamp carried as ULong?, marking it with one tag byte and passing the
 * number itself to FfiConverterULong.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeTimestamp : FfiConverterRustBuffer<ULong?> {
    override fun read(buf: ByteBuffer): ULong? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterULong.read(buf)
    }

    override fun allocationSize(value: ULong?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // For a present value the total is 1 plus whatever FfiConverterULong reports for the
            // number.
            return 1UL + FfiConverterULong.allocationSize(value)
        }
    }

    override fun write(
        value: ULong?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterULong.write(value, buf)
        }
    }
}
