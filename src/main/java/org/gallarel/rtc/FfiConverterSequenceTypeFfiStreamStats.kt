/*
 * Reads and writes a List<FfiStreamStats> as a four-byte count plus elements, each handled by
 * FfiConverterTypeFfiStreamStats.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiStreamStats :
    FfiConverterRustBuffer<List<FfiStreamStats>> {
    override fun read(buf: ByteBuffer): List<FfiStreamStats> {
        val len = buf.getInt()
        // List calls this lambda for indices 0 until len in order, so elements come back in the
        // order they were written.
        return List(len) {
            FfiConverterTypeFfiStreamStats.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiStreamStats>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiStreamStats.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiStreamStats>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiStreamStats.write(it, buf)
        }
    }
}
