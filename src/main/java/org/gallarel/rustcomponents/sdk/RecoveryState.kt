package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Whether secrets are backed up for recovery: on, off, or on but missing some secrets.
enum class RecoveryState {
    UNKNOWN, ENABLED, DISABLED, INCOMPLETE;

    companion object
}

public object FfiConverterTypeRecoveryState : FfiConverterRustBuffer<RecoveryState> {
    override fun read(buf: ByteBuffer) =
        try {
            RecoveryState.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: RecoveryState) = 4UL

    override fun write(value: RecoveryState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
