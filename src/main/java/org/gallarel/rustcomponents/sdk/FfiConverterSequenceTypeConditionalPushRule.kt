/*
 * Writes a ConditionalPushRule list as its count followed by every rule and reads it back in that
 * order. Its byte size is computed ahead of writing by adding the 4-byte count to each rule's
 * reported size.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeConditionalPushRule : FfiConverterRustBuffer<List<ConditionalPushRule>> {
    override fun read(buf: ByteBuffer): List<ConditionalPushRule> {
        val len = buf.getInt()
        return List<ConditionalPushRule>(len) {
            // Each initializer call moves buf past exactly one rule.
            FfiConverterTypeConditionalPushRule.read(buf)
        }
    }

    override fun allocationSize(value: List<ConditionalPushRule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems =
            value.map {
                FfiConverterTypeConditionalPushRule.allocationSize(it)
            }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<ConditionalPushRule>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeConditionalPushRule.write(it, buf)
        }
    }
}
