/*
 * Converts a List<FfiRtcTransport> to and from a buffer as a four-byte count, then each element
 * via FfiConverterTypeFfiRtcTransport, in the same order for read and write.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiRtcTransport :
    FfiConverterRustBuffer<List<FfiRtcTransport>> {
    override fun read(buf: ByteBuffer): List<FfiRtcTransport> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeFfiRtcTransport.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiRtcTransport>): ULong {
        val sizeForLength = 4UL
        // Example: three elements of 10 bytes each give 4 + 30 = 34 bytes.
        val sizeForItems = value.map { FfiConverterTypeFfiRtcTransport.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiRtcTransport>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiRtcTransport.write(it, buf)
        }
    }
}
