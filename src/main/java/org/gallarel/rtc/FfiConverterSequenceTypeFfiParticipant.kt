/*
 * Converts a list of participants to and from a byte buffer: a 4-byte count, then each participant
 * in order via FfiConverterTypeFfiParticipant.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

object FfiConverterSequenceTypeFfiParticipant: FfiConverterRustBuffer<List<FfiParticipant>> {
    override fun read(buf: ByteBuffer): List<FfiParticipant> {
        val len = buf.getInt()
        return List<FfiParticipant>(len) {
            FfiConverterTypeFfiParticipant.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiParticipant>): ULong {
        // Covers the count prefix, so an empty list still needs 4 bytes and three participants of
        // 20 bytes each need 64.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiParticipant.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiParticipant>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFfiParticipant.write(it, buf)
        }
    }
}
