/*
 * Maps each verification state to a 4-byte tag equal to its ordinal plus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Whether this session is verified by the user's other sessions.
enum class VerificationState {
    UNKNOWN, VERIFIED, UNVERIFIED;

    companion object
}

public object FfiConverterTypeVerificationState : FfiConverterRustBuffer<VerificationState> {
    override fun read(buf: ByteBuffer) =
        try {
            // Tag 2 gives entries[1], which is VERIFIED; tags 0 and 4 fall outside the list and
            // become a RuntimeException.
            VerificationState.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: VerificationState) = 4UL

    override fun write(value: VerificationState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
