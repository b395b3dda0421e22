/*
 * Serializes a list of FfiRaisedHand as a four-byte count followed by each element in order,
 * handing every element to FfiConverterTypeFfiRaisedHand.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiRaisedHand :
    FfiConverterRustBuffer<List<FfiRaisedHand>> {
    override fun read(buf: ByteBuffer): List<FfiRaisedHand> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeFfiRaisedHand.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiRaisedHand>): ULong {
        // Covers the putInt count in write, so an empty list still needs 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiRaisedHand.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiRaisedHand>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiRaisedHand.write(it, buf)
        }
    }
}
