package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomMemberRole : FfiConverterRustBuffer<RoomMemberRole> {
    override fun read(buf: ByteBuffer): RoomMemberRole {
        return try {
            // The Int on the wire is the ordinal plus one, so a 0 or a too-large value throws.
            RoomMemberRole.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: RoomMemberRole) = 4UL

    override fun write(
        value: RoomMemberRole,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.ordinal + 1)
    }
}
