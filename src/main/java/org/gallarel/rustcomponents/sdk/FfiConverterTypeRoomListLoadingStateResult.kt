/*
 * Serialises RoomListLoadingStateResult as its two fields back to back, the loading state and then
 * the task handle, with no tag or length of its own. read, allocationSize and write all take the
 * fields in that order, so the total size is just the sum of both field sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListLoadingStateResult: FfiConverterRustBuffer<RoomListLoadingStateResult> {
    override fun read(buf: ByteBuffer): RoomListLoadingStateResult {
        return RoomListLoadingStateResult(
            FfiConverterTypeRoomListLoadingState.read(buf),
            FfiConverterTypeTaskHandle.read(buf),
        )
    }

    override fun allocationSize(value: RoomListLoadingStateResult) = (
            FfiConverterTypeRoomListLoadingState.allocationSize(value.`state`)
            + FfiConverterTypeTaskHandle.allocationSize(value.`stateStream`)
    )

    override fun write(value: RoomListLoadingStateResult, buf: ByteBuffer) {
        FfiConverterTypeRoomListLoadingState.write(value.`state`, buf)
        FfiConverterTypeTaskHandle.write(value.`stateStream`, buf)
    }
}
