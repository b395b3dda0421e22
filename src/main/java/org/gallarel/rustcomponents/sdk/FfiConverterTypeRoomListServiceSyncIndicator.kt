/*
 * Stores RoomListServiceSyncIndicator as a 4-byte Int holding ordinal plus one. read subtracts one
 * to index values(), so the declaration order of the constants fixes the wire numbers.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListServiceSyncIndicator: FfiConverterRustBuffer<RoomListServiceSyncIndicator> {
    override fun read(buf: ByteBuffer) =
        try {
            // For example, tag 2 selects the second constant (index 1). Tag 0 gives index -1,
            // which throws and is rewrapped below.
            RoomListServiceSyncIndicator.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: RoomListServiceSyncIndicator) = 4UL

    override fun write(value: RoomListServiceSyncIndicator, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
