/*
 * Converts lists of JoinedMembership to and from a buffer as a 4-byte count followed by the
 * elements, each handled by FfiConverterTypeJoinedMembership.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeJoinedMembership : FfiConverterRustBuffer<List<JoinedMembership>> {
    override fun read(buf: ByteBuffer): List<JoinedMembership> {
        // A negative count makes the List constructor throw instead of returning an empty list.
        val len = buf.getInt()
        return List<JoinedMembership>(len) {
            FfiConverterTypeJoinedMembership.read(buf)
        }
    }

    override fun allocationSize(value: List<JoinedMembership>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeJoinedMembership.allocationSize(it) }.sum()
        return sizeForItems + sizeForLength
    }

    override fun write(value: List<JoinedMembership>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeJoinedMembership.write(it, buf)
        }
    }
}
