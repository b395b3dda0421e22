/*
 * Reads and writes a list of SpaceFilterUpdate as a 4-byte count followed by each update's
 * encoding, in order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceFilterUpdate: FfiConverterRustBuffer<List<SpaceFilterUpdate>> {
    override fun read(buf: ByteBuffer): List<SpaceFilterUpdate> {
        // The count read here decides how many updates are decoded from the buffer.
        val len = buf.getInt()
        return List<SpaceFilterUpdate>(len) {
            FfiConverterTypeSpaceFilterUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceFilterUpdate>): ULong {
        val sizeForLength = 4UL
        // This adds the bytes each update will take, so write fits in a buffer of the returned
        // size.
        val sizeForItems = value.map { FfiConverterTypeSpaceFilterUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceFilterUpdate>, buf: ByteBuffer) {
        // The count must come before the items, or read would take item bytes as the length.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceFilterUpdate.write(it, buf)
        }
    }
}
