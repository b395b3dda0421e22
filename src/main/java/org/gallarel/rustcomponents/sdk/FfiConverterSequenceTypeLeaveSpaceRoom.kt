/*
 * Converts lists of LeaveSpaceRoom to and from a buffer as an Int count followed by the elements.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeLeaveSpaceRoom: FfiConverterRustBuffer<List<LeaveSpaceRoom>> {
    override fun read(buf: ByteBuffer): List<LeaveSpaceRoom> {
        val len = buf.getInt()
        return List<LeaveSpaceRoom>(len) {
            FfiConverterTypeLeaveSpaceRoom.read(buf)
        }
    }

    override fun allocationSize(value: List<LeaveSpaceRoom>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLeaveSpaceRoom.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LeaveSpaceRoom>, buf: ByteBuffer) {
        // The count must come before the elements because read uses it to know how many to decode.
        // The buffer needs room for allocationSize bytes.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLeaveSpaceRoom.write(it, buf)
        }
    }
}
