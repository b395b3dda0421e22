/*
 * Carries RoomListService objects as a 64-bit Long handle. lower returns the handle from
 * uniffiCloneHandle, and lift wraps a received handle in a new RoomListService. read and write
 * move that handle as 8 bytes, which is why allocationSize is a fixed 8.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListService: FfiConverter<RoomListService, Long> {
    override fun lower(value: RoomListService): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): RoomListService {
        return RoomListService(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): RoomListService {
        // Handles are stored as 8 bytes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RoomListService) = 8UL

    override fun write(value: RoomListService, buf: ByteBuffer) {
        // Handles are stored as 8 bytes.
        buf.putLong(lower(value))
    }
}
