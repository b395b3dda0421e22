/*
 * Serializes a List of FfiTileRef as a 4-byte count and then the elements back to back, each
 * handled by FfiConverterTypeFfiTileRef. write and read walk the list in the same order, so each
 * must consume exactly what the other produces.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiTileRef : FfiConverterRustBuffer<List<FfiTileRef>> {
    override fun read(buf: ByteBuffer): List<FfiTileRef> {
        val len = buf.getInt()
        return List<FfiTileRef>(len) {
            FfiConverterTypeFfiTileRef.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiTileRef>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiTileRef.allocationSize(it) }.sum()
        return sizeForItems + sizeForLength
    }

    override fun write(value: List<FfiTileRef>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiTileRef.write(it, buf)
        }
    }
}
