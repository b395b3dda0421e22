/*
 * Encodes and decodes a list of SearchServiceResultsUpdate as a 4-byte count followed by the
 * elements in order, delegating each element to its single-item converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSearchServiceResultsUpdate: FfiConverterRustBuffer<List<SearchServiceResultsUpdate>> {
    override fun read(buf: ByteBuffer): List<SearchServiceResultsUpdate> {
        // A negative count makes the List constructor throw instead of producing an empty list.
        val len = buf.getInt()
        return List<SearchServiceResultsUpdate>(len) {
            FfiConverterTypeSearchServiceResultsUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<SearchServiceResultsUpdate>): ULong {
        val sizeForLength = 4UL
        // For three updates of 10 bytes each this gives 30, so the total is 4 + 30 = 34; an empty
        // list needs just 4.
        val sizeForItems = value.map { FfiConverterTypeSearchServiceResultsUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SearchServiceResultsUpdate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSearchServiceResultsUpdate.write(it, buf)
        }
    }
}
