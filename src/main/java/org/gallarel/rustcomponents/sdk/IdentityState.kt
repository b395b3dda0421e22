package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// How far a user's identity is trusted, or that it changed after being pinned or verified.
enum class IdentityState {
    PINNED, PIN_VIOLATION, VERIFIED, VERIFICATION_VIOLATION;

    companion object
}

public object FfiConverterTypeIdentityState : FfiConverterRustBuffer<IdentityState> {
    override fun read(buf: ByteBuffer) = try {
        IdentityState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: IdentityState) = 4UL

    override fun write(value: IdentityState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
