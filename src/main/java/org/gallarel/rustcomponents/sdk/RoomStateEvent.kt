package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A room's state event: its type, state key and raw content.
data class RoomStateEvent(
    var `eventType`: String,
    var `stateKey`: String,
    var `content`: String,
) {
    companion object
}

public object FfiConverterTypeRoomStateEvent : FfiConverterRustBuffer<RoomStateEvent> {
    override fun read(buf: ByteBuffer): RoomStateEvent = RoomStateEvent(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: RoomStateEvent) = (
        FfiConverterString.allocationSize(value.eventType) +
        FfiConverterString.allocationSize(value.stateKey) +
        FfiConverterString.allocationSize(value.content)
    )

    override fun write(value: RoomStateEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.eventType, buf)
        FfiConverterString.write(value.stateKey, buf)
        FfiConverterString.write(value.content, buf)
    }
}
