/*
 * Serializes a nullable ThreadSubscription as a presence byte, 0 for null and 1 otherwise, with
 * the subscription's bytes appended after a 1.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeThreadSubscription :
    FfiConverterRustBuffer<ThreadSubscription?> {
    override fun read(buf: ByteBuffer): ThreadSubscription? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeThreadSubscription.read(buf)
    }

    override fun allocationSize(value: ThreadSubscription?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The size is the tag byte plus the payload, so a null value takes exactly 1 byte.
            return 1UL + FfiConverterTypeThreadSubscription.allocationSize(value)
        }
    }

    override fun write(
        value: ThreadSubscription?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeThreadSubscription.write(value, buf)
        }
    }
}
