/*
 * Handles lists of LiveLocationShare in the same layout: an Int count, then each element written
 * or read in list order by FfiConverterTypeLiveLocationShare.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeLiveLocationShare: FfiConverterRustBuffer<List<LiveLocationShare>> {
    override fun read(buf: ByteBuffer): List<LiveLocationShare> {
        val len = buf.getInt()
        return List<LiveLocationShare>(len) {
            FfiConverterTypeLiveLocationShare.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveLocationShare>): ULong {
        val sizeForLength = 4UL
        // For an empty list this yields just the 4-byte count, which write still puts so that read
        // gets zero.
        val sizeForItems = value.map { FfiConverterTypeLiveLocationShare.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveLocationShare>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLiveLocationShare.write(it, buf)
        }
    }
}
