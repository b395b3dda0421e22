/*
 * Sends a BackupState as its ordinal plus one, in 4 bytes: UNKNOWN is 1 and DISABLING is 7.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Where the server-side key backup stands.
enum class BackupState {
    UNKNOWN, CREATING, ENABLING, RESUMING, ENABLED, DOWNLOADING, DISABLING;

    companion object
}

public object FfiConverterTypeBackupState : FfiConverterRustBuffer<BackupState> {
    override fun read(buf: ByteBuffer) = try {
        // Tags outside 1 to 7 become RuntimeException. Adding a constant anywhere but the end
        // shifts the tags of every constant after it.
        BackupState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: BackupState) = 4UL

    override fun write(value: BackupState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
