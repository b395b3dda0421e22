/*
 * Carries an edit revision across the native boundary as eventId, sender, timestamp and content,
 * written in that order with no tags. read, write and allocationSize must keep the same order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// One revision of an edited message: the event that made it, its sender and time, and the content it set.
data class EditRevisionRecord(var `eventId`: String, var `sender`: String, var `timestamp`: ULong, var `content`: MessageContent) {
    companion object
}

public object FfiConverterTypeEditRevisionRecord : FfiConverterRustBuffer<EditRevisionRecord> {
    /**
     * Arguments are read left to right, matching write: timestamp through the unsigned long
     * converter and content through its own converter.
     */
    override fun read(buf: ByteBuffer) =
        EditRevisionRecord(FfiConverterString.read(buf), FfiConverterString.read(buf), FfiConverterULong.read(buf), FfiConverterTypeMessageContent.read(buf))

    override fun allocationSize(value: EditRevisionRecord) = FfiConverterString.allocationSize(value.eventId) + FfiConverterString.allocationSize(value.sender) +
        FfiConverterULong.allocationSize(value.timestamp) + FfiConverterTypeMessageContent.allocationSize(value.content)

    override fun write(value: EditRevisionRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterULong.write(value.timestamp, buf)
        FfiConverterTypeMessageContent.write(value.content, buf)
    }
}
