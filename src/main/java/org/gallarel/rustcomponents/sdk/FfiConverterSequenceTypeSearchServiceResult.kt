/*
 * Converts a list of SearchServiceResult to and from a byte buffer as a 4-byte element count
 * followed by each element's own encoding; allocationSize gives the bytes write will use.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSearchServiceResult: FfiConverterRustBuffer<List<SearchServiceResult>> {
    override fun read(buf: ByteBuffer): List<SearchServiceResult> {
        val len = buf.getInt()
        // Elements are read one after another from the shared buffer position, so each element
        // read must consume exactly its own bytes.
        return List<SearchServiceResult>(len) {
            FfiConverterTypeSearchServiceResult.read(buf)
        }
    }

    override fun allocationSize(value: List<SearchServiceResult>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSearchServiceResult.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SearchServiceResult>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSearchServiceResult.write(it, buf)
        }
    }
}
