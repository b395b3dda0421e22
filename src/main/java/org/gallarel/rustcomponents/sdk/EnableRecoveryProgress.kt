/*
 * Reports progress while recovery is enabled and converts each step to and from a RustBuffer. Each
 * step is a 4-byte tag from 1 to 4 in declaration order. Only Done adds a payload, the recovery
 * key string, after the tag.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The steps of turning recovery on, ending with the new recovery key.
sealed class EnableRecoveryProgress {
    object Starting : EnableRecoveryProgress()
    object CreatingBackup : EnableRecoveryProgress()
    object CreatingRecoveryKey : EnableRecoveryProgress()
    data class Done(val `recoveryKey`: String) : EnableRecoveryProgress()

    companion object
}

public object FfiConverterTypeEnableRecoveryProgress : FfiConverterRustBuffer<EnableRecoveryProgress> {
    /**
     * Tags outside 1 to 4 fail through error(), which throws an IllegalStateException.
     */
    override fun read(buf: ByteBuffer): EnableRecoveryProgress = when (buf.getInt()) {
        1 -> EnableRecoveryProgress.Starting
        2 -> EnableRecoveryProgress.CreatingBackup
        3 -> EnableRecoveryProgress.CreatingRecoveryKey
        4 -> EnableRecoveryProgress.Done(FfiConverterString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * The three object steps are only the 4-byte tag, so they add 0. Done is 4 plus the size of
     * its key string.
     */
    override fun allocationSize(value: EnableRecoveryProgress) = 4UL + when (value) {
        is EnableRecoveryProgress.Done -> FfiConverterString.allocationSize(value.recoveryKey)
        else -> 0UL
    }

    override fun write(value: EnableRecoveryProgress, buf: ByteBuffer) {
        // These tags must match the ones read expects, so a new step has to be added to all three
        // functions.
        when (value) {
            is EnableRecoveryProgress.Starting -> buf.putInt(1)
            is EnableRecoveryProgress.CreatingBackup -> buf.putInt(2)
            is EnableRecoveryProgress.CreatingRecoveryKey -> buf.putInt(3)
            is EnableRecoveryProgress.Done -> {
                buf.putInt(4)
                FfiConverterString.write(value.recoveryKey, buf)
            }
        }
    }
}
