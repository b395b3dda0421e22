/*
 * Holds one poll answer's id and text, and converts it to and from RustBuffer bytes as two
 * strings, id first.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An answer of a poll.
data class PollAnswer(
    var `id`: String,
    var `text`: String,
) {
    companion object
}

public object FfiConverterTypePollAnswer : FfiConverterRustBuffer<PollAnswer> {
    /**
     * Two string reads in a row. Only their order tells id from text, so it must match write.
     */
    override fun read(buf: ByteBuffer): PollAnswer = PollAnswer(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: PollAnswer) = (
        FfiConverterString.allocationSize(value.id) +
        FfiConverterString.allocationSize(value.text)
    )

    override fun write(value: PollAnswer, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.text, buf)
    }
}
