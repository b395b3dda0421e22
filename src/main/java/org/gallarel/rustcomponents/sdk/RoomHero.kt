/*
 * Holds one user by id, optional display name and optional avatar URL, and converts it to and from
 * the byte buffer shared with native code.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// One of the users a room without a name is named after: id, display name and avatar.
data class RoomHero(
    var `userId`: String,
    var `displayName`: String?,
    var `avatarUrl`: String?,
) {
    companion object
}

public object FfiConverterTypeRoomHero : FfiConverterRustBuffer<RoomHero> {
    /**
     * Fields are read in the order write puts them, userId, then displayName, then avatarUrl,
     * since each read continues where the previous one stopped.
     */
    override fun read(buf: ByteBuffer): RoomHero = RoomHero(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: RoomHero) = (
        FfiConverterString.allocationSize(value.userId) +
        FfiConverterOptionalString.allocationSize(value.displayName) +
        FfiConverterOptionalString.allocationSize(value.avatarUrl)
    )

    override fun write(value: RoomHero, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
    }
}
