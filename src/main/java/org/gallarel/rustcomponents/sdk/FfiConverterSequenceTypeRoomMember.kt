/*
 * Handles List<RoomMember> across the buffer boundary as a 4-byte length prefix followed by every
 * member's encoding, each produced or consumed by FfiConverterTypeRoomMember.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomMember : FfiConverterRustBuffer<List<RoomMember>> {
    override fun read(buf: ByteBuffer): List<RoomMember> {
        val len = buf.getInt()
        return List<RoomMember>(len) {
            FfiConverterTypeRoomMember.read(buf)
        }
    }

    override fun allocationSize(value: List<RoomMember>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRoomMember.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RoomMember>,
        buf: ByteBuffer,
    ) {
        // The count goes first because read takes it from the front to know how many elements
        // follow.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomMember.write(it, buf)
        }
    }
}
