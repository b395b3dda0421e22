/*
 * Reads and writes an optional ThreadSummary using a leading tag byte that tells whether a summary
 * follows.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeThreadSummary :
    FfiConverterRustBuffer<ThreadSummary?> {
    override fun read(buf: ByteBuffer): ThreadSummary? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeThreadSummary.read(buf)
    }

    override fun allocationSize(value: ThreadSummary?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeThreadSummary.allocationSize(value)
        }
    }

    override fun write(
        value: ThreadSummary?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag must be written before the payload because read consumes that byte first and
            // only then hands the buffer to the inner converter.
            buf.put(1)
            FfiConverterTypeThreadSummary.write(value, buf)
        }
    }
}
