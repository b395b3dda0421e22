/*
 * Marshals a List<FfiSendLayerStats> as a four-byte length followed by the elements, each one
 * sized, written and read by FfiConverterTypeFfiSendLayerStats.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiSendLayerStats :
    FfiConverterRustBuffer<List<FfiSendLayerStats>> {
    override fun read(buf: ByteBuffer): List<FfiSendLayerStats> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeFfiSendLayerStats.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiSendLayerStats>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiSendLayerStats.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiSendLayerStats>, buf: ByteBuffer) {
        // The count must come first because read takes the first Int as the number of elements to
        // decode.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiSendLayerStats.write(it, buf)
        }
    }
}
