/*
 * Converts a list of call tiles to and from a byte buffer as a 4-byte count followed by each tile,
 * encoded by FfiConverterTypeFfiCallTile.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

object FfiConverterSequenceTypeFfiCallTile: FfiConverterRustBuffer<List<FfiCallTile>> {
    override fun read(buf: ByteBuffer): List<FfiCallTile> {
        val len = buf.getInt()
        // Reads exactly len tiles in stored order; a negative count makes List throw
        // IllegalArgumentException.
        return List<FfiCallTile>(len) {
            FfiConverterTypeFfiCallTile.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiCallTile>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiCallTile.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiCallTile>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiCallTile.write(it, buf)
        }
    }
}
