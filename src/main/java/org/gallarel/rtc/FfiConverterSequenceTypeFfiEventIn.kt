/*
 * Converts a list of incoming events to and from a byte buffer as a 4-byte count followed by each
 * event, encoded by FfiConverterTypeFfiEventIn.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

object FfiConverterSequenceTypeFfiEventIn: FfiConverterRustBuffer<List<FfiEventIn>> {
    override fun read(buf: ByteBuffer): List<FfiEventIn> {
        val len = buf.getInt()
        return List<FfiEventIn>(len) {
            FfiConverterTypeFfiEventIn.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiEventIn>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiEventIn.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiEventIn>, buf: ByteBuffer) {
        // The count goes first so read knows how many events follow; elements must be written in
        // the same order read consumes them.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiEventIn.write(it, buf)
        }
    }
}
