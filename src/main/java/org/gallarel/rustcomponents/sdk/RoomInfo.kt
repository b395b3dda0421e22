package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_base.EncryptionState
import uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState

// What is known of a room at one moment.
data class RoomInfo(
    var `encryptionState`: EncryptionState,
    var `joinedMembersCount`: ULong,
) {
    companion object
}

public object FfiConverterTypeRoomInfo : FfiConverterRustBuffer<RoomInfo> {
    override fun read(buf: ByteBuffer) = RoomInfo(FfiConverterTypeEncryptionState.read(buf), FfiConverterULong.read(buf))

    override fun allocationSize(value: RoomInfo) = 4UL + 8UL

    override fun write(value: RoomInfo, buf: ByteBuffer) {
        FfiConverterTypeEncryptionState.write(value.encryptionState, buf)
        FfiConverterULong.write(value.joinedMembersCount, buf)
    }
}
