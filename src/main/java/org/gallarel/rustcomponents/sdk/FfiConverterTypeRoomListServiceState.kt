/*
 * Encodes RoomListServiceState as a 4-byte Int equal to its ordinal plus one, so the first
 * constant is written as 1. read reverses this by subtracting one and indexing values().
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListServiceState: FfiConverterRustBuffer<RoomListServiceState> {
    override fun read(buf: ByteBuffer) =
        try {
            // A tag of 0 or one above the constant count gives an out-of-range index, which is
            // rethrown as RuntimeException.
            RoomListServiceState.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: RoomListServiceState) = 4UL

    override fun write(value: RoomListServiceState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
