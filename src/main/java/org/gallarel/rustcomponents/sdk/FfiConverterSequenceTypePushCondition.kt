/*
 * Encodes a List<PushCondition> as an Int element count followed by every condition through
 * FfiConverterTypePushCondition, and decodes the same layout back into a list.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypePushCondition: FfiConverterRustBuffer<List<PushCondition>> {
    override fun read(buf: ByteBuffer): List<PushCondition> {
        val len = buf.getInt()
        return List<PushCondition>(len) {
            FfiConverterTypePushCondition.read(buf)
        }
    }

    override fun allocationSize(value: List<PushCondition>) = (
        4UL + value.map { FfiConverterTypePushCondition.allocationSize(it) }.sum()
    )

    override fun write(value: List<PushCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Elements are written in iteration order, which is the order read restores them in.
        value.iterator().forEach {
            FfiConverterTypePushCondition.write(it, buf)
        }
    }
}
