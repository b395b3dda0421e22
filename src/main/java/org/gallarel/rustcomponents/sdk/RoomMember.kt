/*
 * Pairs a user id with a membership state and serializes the pair. read, write and allocationSize
 * all handle userId first and then membership, so the three must keep that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

data class RoomMember(
    var `userId`: String,
    var `membership`: MembershipState,
) {
    companion object
}

public object FfiConverterTypeRoomMember : FfiConverterRustBuffer<RoomMember> {
    override fun read(buf: ByteBuffer) = RoomMember(FfiConverterString.read(buf), FfiConverterTypeMembershipState.read(buf))

    /**
     * The size is the sum of the two field sizes; no tag or length is added for the record itself.
     */
    override fun allocationSize(value: RoomMember) =
        FfiConverterString.allocationSize(value.userId) + FfiConverterTypeMembershipState.allocationSize(value.membership)

    override fun write(value: RoomMember, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterTypeMembershipState.write(value.membership, buf)
    }
}
