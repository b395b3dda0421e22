package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A room of a space the user may leave, and whether the user is its last admin.
data class LeaveSpaceRoom(
    var `spaceRoom`: SpaceRoom,
    var `isLastAdmin`: Boolean,
) {
    companion object
}

public object FfiConverterTypeLeaveSpaceRoom : FfiConverterRustBuffer<LeaveSpaceRoom> {
    override fun read(buf: ByteBuffer): LeaveSpaceRoom = LeaveSpaceRoom(
        FfiConverterTypeSpaceRoom.read(buf),
        FfiConverterBoolean.read(buf),
    )

    override fun allocationSize(value: LeaveSpaceRoom) = (
        FfiConverterTypeSpaceRoom.allocationSize(value.spaceRoom) +
        FfiConverterBoolean.allocationSize(value.isLastAdmin)
    )

    override fun write(value: LeaveSpaceRoom, buf: ByteBuffer) {
        FfiConverterTypeSpaceRoom.write(value.spaceRoom, buf)
        FfiConverterBoolean.write(value.isLastAdmin, buf)
    }
}
