/*
 * Serializes a list of SimplePushRule as a 4-byte count plus the rules in order, with per-rule
 * work delegated to FfiConverterTypeSimplePushRule.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSimplePushRule: FfiConverterRustBuffer<List<SimplePushRule>> {
    override fun read(buf: ByteBuffer): List<SimplePushRule> {
        val len = buf.getInt()
        return List<SimplePushRule>(len) {
            FfiConverterTypeSimplePushRule.read(buf)
        }
    }

    override fun allocationSize(value: List<SimplePushRule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSimplePushRule.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SimplePushRule>, buf: ByteBuffer) {
        // The list size is stored as an Int, matching the getInt in read.
        buf.putInt(value.size)
        value.forEach {
            // Rules are written in list order, and read rebuilds them in that same order.
            FfiConverterTypeSimplePushRule.write(it, buf)
        }
    }
}
