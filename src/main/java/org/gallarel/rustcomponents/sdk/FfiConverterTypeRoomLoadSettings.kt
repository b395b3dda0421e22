package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Tag 1 is All, with no payload. Tag 2 is One, followed by roomId as a string.
 */
public object FfiConverterTypeRoomLoadSettings : FfiConverterRustBuffer<RoomLoadSettings> {
    /**
     * Any other tag throws IllegalStateException.
     */
    override fun read(buf: ByteBuffer) = when(buf.getInt()) {
        1 -> RoomLoadSettings.All
        2 -> RoomLoadSettings.One(
            FfiConverterString.read(buf),
            )
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * For example, All takes 4 bytes. One takes 4 bytes plus the encoded size of roomId.
     */
    override fun allocationSize(value: RoomLoadSettings) = when(value) {
        is RoomLoadSettings.All -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (4UL)
        }
        is RoomLoadSettings.One -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (4UL
                + FfiConverterString.allocationSize(value.roomId))
        }
    }

    override fun write(value: RoomLoadSettings, buf: ByteBuffer) {
        when(value) {
            is RoomLoadSettings.All -> {
                buf.putInt(1)
                Unit
            }
            is RoomLoadSettings.One -> {
                buf.putInt(2)
                FfiConverterString.write(value.roomId, buf)
                Unit
            }
        }
    }
}
