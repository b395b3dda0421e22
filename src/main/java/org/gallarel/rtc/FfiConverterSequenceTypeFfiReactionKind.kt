/*
 * Reads and writes a List<FfiReactionKind> as an Int element count then the elements, each
 * converted by FfiConverterTypeFfiReactionKind in list order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiReactionKind :
    FfiConverterRustBuffer<List<FfiReactionKind>> {
    override fun read(buf: ByteBuffer): List<FfiReactionKind> {
        val len = buf.getInt()
        // A negative count makes List throw IllegalArgumentException; otherwise elements are
        // decoded one after another.
        return List(len) {
            FfiConverterTypeFfiReactionKind.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiReactionKind>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiReactionKind.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiReactionKind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiReactionKind.write(it, buf)
        }
    }
}
