package io.element.android.libraries.matrix.impl.encryption

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener
import org.gallarel.rustcomponents.sdk.EncryptionInterface
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.RecoveryStateListener

// The session's encryption: keys, backup and recovery.
class RustEncryptionService(private val encryption: EncryptionInterface) {
    private val recoveryState = MutableStateFlow(encryption.recoveryState())

    // The recovery state, updated by the SDK on each change.
    val recoveryStateStateFlow: StateFlow<RecoveryState> = recoveryState

    private val recoveryStateHandle = encryption.recoveryStateListener(
        object : RecoveryStateListener {
            override fun onUpdate(status: RecoveryState) {
                recoveryState.value = status
            }
        },
    )

    /** Sets recovery up (with a key backup where there is none yet); the new recovery key. */
    suspend fun enableRecovery(): String = encryption.enableRecovery(false, null, object : EnableRecoveryProgressListener {
        override fun onUpdate(status: EnableRecoveryProgress) = Unit
    })

    /** Turns key backup and recovery off. */
    suspend fun disableRecovery() = encryption.disableRecovery()

    /** Recovers the secrets with [recoveryKey]; a wrong key is refused. */
    suspend fun recover(recoveryKey: String) = encryption.recover(recoveryKey)
}
