/*
 * Round-trips a list of recent emoji through a buffer: write puts the count and then each element,
 * and read takes the count and rebuilds that many elements.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRecentEmoji: FfiConverterRustBuffer<List<RecentEmoji>> {
    override fun read(buf: ByteBuffer): List<RecentEmoji> {
        val len = buf.getInt()
        return List<RecentEmoji>(len) {
            FfiConverterTypeRecentEmoji.read(buf)
        }
    }

    override fun allocationSize(value: List<RecentEmoji>): ULong {
        // The count prefix is a single Int written by putInt, which is why it takes four bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRecentEmoji.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RecentEmoji>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRecentEmoji.write(it, buf)
        }
    }
}
