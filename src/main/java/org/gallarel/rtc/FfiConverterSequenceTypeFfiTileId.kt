/*
 * Converts lists of FfiTileId to and from a byte buffer as a 4-byte element count followed by each
 * element, encoded by FfiConverterTypeFfiTileId in list order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiTileId : FfiConverterRustBuffer<List<FfiTileId>> {
    override fun read(buf: ByteBuffer): List<FfiTileId> {
        val len = buf.getInt()
        return List<FfiTileId>(len) {
            FfiConverterTypeFfiTileId.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiTileId>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiTileId.allocationSize(it) }.sum()
        // An empty list still needs 4 bytes, for the count alone.
        return sizeForItems + sizeForLength
    }

    override fun write(value: List<FfiTileId>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiTileId.write(it, buf)
        }
    }
}
