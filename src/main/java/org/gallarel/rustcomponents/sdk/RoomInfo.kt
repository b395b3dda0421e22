package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_base.EncryptionState
import uniffi.matrix_sdk_base.FfiConverterTypeEncryptionState

// What is known of a room at one moment: also who may join it (null where the room sets no join rule) and who can read its history.
data class RoomInfo(
    var `encryptionState`: EncryptionState,
    var `joinedMembersCount`: ULong,
    var `joinRule`: JoinRule? = null,
    var `historyVisibility`: RoomHistoryVisibility = RoomHistoryVisibility.Shared,
) {
    companion object
}

public object FfiConverterTypeRoomInfo : FfiConverterRustBuffer<RoomInfo> {
    private val joinRule = OptionalConverter(FfiConverterTypeJoinRule)

    override fun read(buf: ByteBuffer) =
        RoomInfo(FfiConverterTypeEncryptionState.read(buf), FfiConverterULong.read(buf), joinRule.read(buf), FfiConverterTypeRoomHistoryVisibility.read(buf))

    override fun allocationSize(value: RoomInfo) =
        4UL + 8UL + joinRule.allocationSize(value.joinRule) + FfiConverterTypeRoomHistoryVisibility.allocationSize(value.historyVisibility)

    override fun write(value: RoomInfo, buf: ByteBuffer) {
        FfiConverterTypeEncryptionState.write(value.encryptionState, buf)
        FfiConverterULong.write(value.joinedMembersCount, buf)
        joinRule.write(value.joinRule, buf)
        FfiConverterTypeRoomHistoryVisibility.write(value.historyVisibility, buf)
    }
}
