/*
 * Passes a Long through unchanged and stores it in buffers as eight bytes, using ByteBuffer
 * getLong and putLong.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterLong: FfiConverter<Long, Long> {
    override fun lift(value: Long): Long {
        return value
    }

    override fun read(buf: ByteBuffer): Long {
        return buf.getLong()
    }

    override fun lower(value: Long): Long {
        return value
    }

    /**
     * Always eight bytes, the amount write puts.
     */
    override fun allocationSize(value: Long) = Long.SIZE_BYTES.toULong()

    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
