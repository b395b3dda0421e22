/*
 * Maps List<RoomStateEvent> to a 4-byte count and the elements in order, and back, using
 * FfiConverterTypeRoomStateEvent for every element.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomStateEvent : FfiConverterRustBuffer<List<RoomStateEvent>> {
    override fun read(buf: ByteBuffer): List<RoomStateEvent> {
        val len = buf.getInt()
        // Each element call advances the shared buffer, so elements must be decoded in the same
        // order write produced them.
        return List<RoomStateEvent>(len) {
            FfiConverterTypeRoomStateEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<RoomStateEvent>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRoomStateEvent.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RoomStateEvent>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomStateEvent.write(it, buf)
        }
    }
}
