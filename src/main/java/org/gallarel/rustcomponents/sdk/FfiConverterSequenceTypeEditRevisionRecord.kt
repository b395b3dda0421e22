/*
 * Converts lists of EditRevisionRecord to and from a length-prefixed buffer form; read and write
 * walk the elements in the same order, and allocationSize mirrors write by counting the 4-byte Int
 * prefix plus each record's size.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeEditRevisionRecord : FfiConverterRustBuffer<List<EditRevisionRecord>> {
    override fun read(buf: ByteBuffer): List<EditRevisionRecord> {
        val len = buf.getInt()
        return List<EditRevisionRecord>(len) {
            FfiConverterTypeEditRevisionRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<EditRevisionRecord>): ULong {
        val sizeForLength = 4UL
        val sizeForItems =
            value.map {
                FfiConverterTypeEditRevisionRecord.allocationSize(it)
            }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<EditRevisionRecord>,
        buf: ByteBuffer,
    ) {
        // The count is an Int, written with putInt to match getInt in read.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeEditRevisionRecord.write(it, buf)
        }
    }
}
