/*
 * Converts a List<PollAnswer> to and from a buffer as a 4-byte count then each answer via
 * FfiConverterTypePollAnswer, in list order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypePollAnswer: FfiConverterRustBuffer<List<PollAnswer>> {
    override fun read(buf: ByteBuffer): List<PollAnswer> {
        // The count read here fixes how many elements List() decodes from buf.
        val len = buf.getInt()
        return List<PollAnswer>(len) {
            FfiConverterTypePollAnswer.read(buf)
        }
    }

    override fun allocationSize(value: List<PollAnswer>) = (
        4UL + value.map { FfiConverterTypePollAnswer.allocationSize(it) }.sum()
    )

    override fun write(value: List<PollAnswer>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePollAnswer.write(it, buf)
        }
    }
}
