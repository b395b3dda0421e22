/*
 * Holds one room's seven fields and converts them to and from the byte buffer shared with native
 * code. The converter below handles the fields in one fixed order, roomId through joinedMembers,
 * in read, allocationSize and write alike.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A room of the public room directory.
data class RoomDescription(
    var `roomId`: String,
    var `name`: String?,
    var `topic`: String?,
    var `alias`: String?,
    var `avatarUrl`: String?,
    var `isWorldReadable`: Boolean,
    var `joinedMembers`: ULong,
) {
    companion object
}

public object FfiConverterTypeRoomDescription : FfiConverterRustBuffer<RoomDescription> {
    /**
     * Kotlin evaluates these arguments left to right, so each converter consumes its own field's
     * bytes and leaves the buffer at the start of the next field. Reordering them, or the writes
     * below, would shift every later field.
     */
    override fun read(buf: ByteBuffer): RoomDescription = RoomDescription(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterULong.read(buf),
    )

    /**
     * The total must equal the bytes that write produces, because the buffer is sized from it
     * before write runs.
     */
    override fun allocationSize(value: RoomDescription) = (
        FfiConverterString.allocationSize(value.roomId) +
        FfiConverterOptionalString.allocationSize(value.name) +
        FfiConverterOptionalString.allocationSize(value.topic) +
        FfiConverterOptionalString.allocationSize(value.alias) +
        FfiConverterOptionalString.allocationSize(value.avatarUrl) +
        FfiConverterBoolean.allocationSize(value.isWorldReadable) +
        FfiConverterULong.allocationSize(value.joinedMembers)
    )

    override fun write(value: RoomDescription, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterOptionalString.write(value.topic, buf)
        FfiConverterOptionalString.write(value.alias, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
        FfiConverterBoolean.write(value.isWorldReadable, buf)
        FfiConverterULong.write(value.joinedMembers, buf)
    }
}
