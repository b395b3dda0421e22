/*
 * Encodes lists of UShort as a 4-byte count followed by each value through FfiConverterUShort.
 * read, allocationSize and write share that layout, so their item order and delegate must stay in
 * step.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer
import kotlin.UShort

public object FfiConverterSequenceUShort : FfiConverterRustBuffer<List<UShort>> {
    override fun read(buf: ByteBuffer): List<UShort> {
        val len = buf.getInt()
        return List<UShort>(len) {
            FfiConverterUShort.read(buf)
        }
    }

    override fun allocationSize(value: List<UShort>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterUShort.allocationSize(it) }.sum()
        return sizeForItems + sizeForLength
    }

    override fun write(value: List<UShort>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterUShort.write(it, buf)
        }
    }
}
