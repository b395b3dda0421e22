/*
 * Encodes a list of SpaceFilter as a 4-byte count and then each filter, and decodes the same
 * layout back into a list.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSpaceFilter: FfiConverterRustBuffer<List<SpaceFilter>> {
    override fun read(buf: ByteBuffer): List<SpaceFilter> {
        val len = buf.getInt()
        return List<SpaceFilter>(len) {
            // This runs once per index from 0 until len, in order, so the filters come back in the
            // order they were written.
            FfiConverterTypeSpaceFilter.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceFilter>): ULong {
        val sizeForLength = 4UL
        // An empty list maps to no item sizes and sums to zero, giving a total of 4.
        val sizeForItems = value.map { FfiConverterTypeSpaceFilter.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceFilter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceFilter.write(it, buf)
        }
    }
}
