/*
 * Maps each RoomListFilterReadReceipts value to a 4-byte integer, its ordinal plus one, and back
 * again.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

object FfiConverterTypeRoomListFilterReadReceipts : FfiConverterRustBuffer<RoomListFilterReadReceipts> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 gives ordinal 0, and tag 0 or any tag past the last value is rethrown as a
        // RuntimeException.
        RoomListFilterReadReceipts.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RoomListFilterReadReceipts) = 4UL

    override fun write(value: RoomListFilterReadReceipts, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
