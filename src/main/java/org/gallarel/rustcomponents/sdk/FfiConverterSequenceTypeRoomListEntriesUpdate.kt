/*
 * Converts lists of RoomListEntriesUpdate to and from a buffer: write emits the count then each
 * element, read consumes the same layout, and allocationSize gives the byte total for write.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomListEntriesUpdate : FfiConverterRustBuffer<List<RoomListEntriesUpdate>> {
    override fun read(buf: ByteBuffer): List<RoomListEntriesUpdate> {
        // A negative count makes the List constructor throw instead of returning an empty list.
        val len = buf.getInt()
        return List<RoomListEntriesUpdate>(len) {
            FfiConverterTypeRoomListEntriesUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<RoomListEntriesUpdate>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRoomListEntriesUpdate.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RoomListEntriesUpdate>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomListEntriesUpdate.write(it, buf)
        }
    }
}
