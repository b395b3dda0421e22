/*
 * Handles lists of FfiStreamRef as a four-byte count followed by the elements, with
 * FfiConverterTypeFfiStreamRef doing each element's work.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiStreamRef :
    FfiConverterRustBuffer<List<FfiStreamRef>> {
    override fun read(buf: ByteBuffer): List<FfiStreamRef> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeFfiStreamRef.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiStreamRef>): ULong {
        val sizeForLength = 4UL
        // Element sizes are summed one by one because they may differ from element to element.
        val sizeForItems = value.map { FfiConverterTypeFfiStreamRef.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiStreamRef>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiStreamRef.write(it, buf)
        }
    }
}
