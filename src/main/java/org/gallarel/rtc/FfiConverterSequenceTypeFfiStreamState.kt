/*
 * Encodes a List<FfiStreamState> as an Int count and then each state in order, delegating elements
 * to FfiConverterTypeFfiStreamState.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiStreamState :
    FfiConverterRustBuffer<List<FfiStreamState>> {
    override fun read(buf: ByteBuffer): List<FfiStreamState> {
        val len = buf.getInt()
        return List(len) {
            FfiConverterTypeFfiStreamState.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiStreamState>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiStreamState.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiStreamState>, buf: ByteBuffer) {
        // putInt throws BufferOverflowException when fewer than four bytes remain; the elements
        // then follow the count at the advanced position.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiStreamState.write(it, buf)
        }
    }
}
