/*
 * Serializes a List<PatternedPushRule> as an Int count plus its elements in order, sizing, writing
 * and reading each element through FfiConverterTypePatternedPushRule.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypePatternedPushRule: FfiConverterRustBuffer<List<PatternedPushRule>> {
    override fun read(buf: ByteBuffer): List<PatternedPushRule> {
        val len = buf.getInt()
        return List<PatternedPushRule>(len) {
            FfiConverterTypePatternedPushRule.read(buf)
        }
    }

    /**
     * The 4UL covers the count written by putInt, and the per-element sizes are added to it as
     * ULong.
     */
    override fun allocationSize(value: List<PatternedPushRule>) = (
        4UL + value.map { FfiConverterTypePatternedPushRule.allocationSize(it) }.sum()
    )

    override fun write(value: List<PatternedPushRule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePatternedPushRule.write(it, buf)
        }
    }
}
