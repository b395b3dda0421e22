/*
 * Maps lists of LiveLocationShareUpdate to a count-prefixed byte layout and back, relying on
 * FfiConverterTypeLiveLocationShareUpdate for each element's bytes and size.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeLiveLocationShareUpdate: FfiConverterRustBuffer<List<LiveLocationShareUpdate>> {
    override fun read(buf: ByteBuffer): List<LiveLocationShareUpdate> {
        // The count tells how many elements to decode, and each element read moves the buffer
        // position past its bytes, ready for the next.
        val len = buf.getInt()
        return List<LiveLocationShareUpdate>(len) {
            FfiConverterTypeLiveLocationShareUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<LiveLocationShareUpdate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLiveLocationShareUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LiveLocationShareUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLiveLocationShareUpdate.write(it, buf)
        }
    }
}
