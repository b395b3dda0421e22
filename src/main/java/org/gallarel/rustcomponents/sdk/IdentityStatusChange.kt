/*
 * Describes a user's identity changing to a new IdentityState, together with its byte-buffer
 * converter. The converter writes the user id and then the state.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A user's identity changed to a new state.
data class IdentityStatusChange(
    var `userId`: String,
    var `changedTo`: IdentityState,
) {
    companion object
}

/**
 * read must take fields in the same order that write puts them, user id then state; swapping
 * either side would misread the buffer.
 */
public object FfiConverterTypeIdentityStatusChange : FfiConverterRustBuffer<IdentityStatusChange> {
    override fun read(buf: ByteBuffer): IdentityStatusChange = IdentityStatusChange(
        FfiConverterString.read(buf),
        FfiConverterTypeIdentityState.read(buf),
    )

    /**
     * Equals the byte count write produces: the string's size plus the 4 bytes of the state.
     */
    override fun allocationSize(value: IdentityStatusChange) = (
        FfiConverterString.allocationSize(value.userId) +
        FfiConverterTypeIdentityState.allocationSize(value.changedTo)
    )

    override fun write(value: IdentityStatusChange, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterTypeIdentityState.write(value.changedTo, buf)
    }
}
