/*
 * Encodes RoomPinnedEventsChange as a 4-byte integer equal to its ordinal plus one, which read
 * decodes back.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

object FfiConverterTypeRoomPinnedEventsChange : FfiConverterRustBuffer<RoomPinnedEventsChange> {
    override fun read(buf: ByteBuffer) = try {
        RoomPinnedEventsChange.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RoomPinnedEventsChange) = 4UL

    override fun write(value: RoomPinnedEventsChange, buf: ByteBuffer) {
        // The plus one matches the minus one in read, and reordering the enum values changes every
        // tag.
        buf.putInt(value.ordinal + 1)
    }
}
