package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Tag 1 (NotLoaded) has no payload. Tag 2 (Loaded) is followed by maximumNumberOfRooms encoded as
 * an optional UInt.
 */
public object FfiConverterTypeRoomListLoadingState : FfiConverterRustBuffer<RoomListLoadingState> {
    /**
     * Any tag other than 1 or 2 throws IllegalStateException.
     */
    override fun read(buf: ByteBuffer) = when(buf.getInt()) {
        1 -> RoomListLoadingState.NotLoaded
        2 -> RoomListLoadingState.Loaded(
            FfiConverterOptionalUInt.read(buf),
            )
        else -> error("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: RoomListLoadingState) = when(value) {
        is RoomListLoadingState.NotLoaded -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (4UL)
        }
        is RoomListLoadingState.Loaded -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (4UL
                + FfiConverterOptionalUInt.allocationSize(value.maximumNumberOfRooms))
        }
    }

    override fun write(value: RoomListLoadingState, buf: ByteBuffer) {
        when(value) {
            is RoomListLoadingState.NotLoaded -> {
                buf.putInt(1)
                Unit
            }
            is RoomListLoadingState.Loaded -> {
                // The tag must be written before the payload, because read decodes the tag first.
                buf.putInt(2)
                FfiConverterOptionalUInt.write(value.maximumNumberOfRooms, buf)
                Unit
            }
        }
    }
}
