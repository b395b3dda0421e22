/*
 * Serializes a message-like event as its four strings back to back, with no tag or length. read,
 * write and allocationSize all go through eventType, eventId, sender and content in that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A message-like event of a room: its type, id, sender and raw content.
data class RoomMessageLikeEvent(
    var `eventType`: String,
    var `eventId`: String,
    var `sender`: String,
    var `content`: String,
) {
    companion object
}

public object FfiConverterTypeRoomMessageLikeEvent : FfiConverterRustBuffer<RoomMessageLikeEvent> {
    /**
     * Arguments are evaluated left to right, so each read takes the next string in write's order;
     * swapping two of them would swap those fields.
     */
    override fun read(buf: ByteBuffer): RoomMessageLikeEvent = RoomMessageLikeEvent(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: RoomMessageLikeEvent) = (
        FfiConverterString.allocationSize(value.eventType) +
        FfiConverterString.allocationSize(value.eventId) +
        FfiConverterString.allocationSize(value.sender) +
        FfiConverterString.allocationSize(value.content)
    )

    override fun write(value: RoomMessageLikeEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.eventType, buf)
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterString.write(value.content, buf)
    }
}
