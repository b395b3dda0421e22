/*
 * Moves lists of AllowRule through a byte buffer by putting the element count first and then
 * writing or reading each rule with its own converter, in list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeAllowRule : FfiConverterRustBuffer<List<AllowRule>> {
    override fun read(buf: ByteBuffer): List<AllowRule> {
        // A negative count makes the List constructor throw IllegalArgumentException.
        val len = buf.getInt()
        return List<AllowRule>(len) {
            FfiConverterTypeAllowRule.read(buf)
        }
    }

    override fun allocationSize(value: List<AllowRule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeAllowRule.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<AllowRule>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeAllowRule.write(it, buf)
        }
    }
}
