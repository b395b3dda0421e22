/*
 * Serializes a List<Membership> as a 4-byte count followed by each element encoded by
 * FfiConverterTypeMembership, and reads it back in the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeMembership: FfiConverterRustBuffer<List<Membership>> {
    override fun read(buf: ByteBuffer): List<Membership> {
        val len = buf.getInt()
        return List<Membership>(len) {
            FfiConverterTypeMembership.read(buf)
        }
    }

    /**
     * Two elements of 10 bytes each give 4 + 20 = 24 bytes.
     */
    override fun allocationSize(value: List<Membership>) = (
        4UL + value.map { FfiConverterTypeMembership.allocationSize(it) }.sum()
    )

    override fun write(value: List<Membership>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeMembership.write(it, buf)
        }
    }
}
