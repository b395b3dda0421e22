/*
 * Serializes a state event as five strings and then an unsigned 64-bit timestamp, in constructor
 * order and with no tag. eventId, sender and originServerTs have defaults, so a Kotlin caller may
 * leave them out. Even so, write emits all six fields and read expects all six.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A room's state event: its type, state key and raw content, and the event that set it (id, sender, time).
data class RoomStateEvent(
    var `eventType`: String,
    var `stateKey`: String,
    var `content`: String,
    var `eventId`: String = "",
    var `sender`: String = "",
    var `originServerTs`: ULong = 0UL,
) {
    companion object
}

public object FfiConverterTypeRoomStateEvent : FfiConverterRustBuffer<RoomStateEvent> {
    /**
     * The timestamp is read as a ULong after the five strings, matching write.
     */
    override fun read(buf: ByteBuffer): RoomStateEvent = RoomStateEvent(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterULong.read(buf),
    )

    /**
     * The size adds the five string sizes and the ULong size; nothing is counted for the record
     * itself.
     */
    override fun allocationSize(value: RoomStateEvent) = (
        FfiConverterString.allocationSize(value.eventType) +
        FfiConverterString.allocationSize(value.stateKey) +
        FfiConverterString.allocationSize(value.content) +
        FfiConverterString.allocationSize(value.eventId) +
        FfiConverterString.allocationSize(value.sender) +
        FfiConverterULong.allocationSize(value.originServerTs)
    )

    override fun write(value: RoomStateEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.eventType, buf)
        FfiConverterString.write(value.stateKey, buf)
        FfiConverterString.write(value.content, buf)
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.sender, buf)
        FfiConverterULong.write(value.originServerTs, buf)
    }
}
