package io.element.android.libraries.matrix.impl.encryption

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.gallarel.rustcomponents.sdk.EncryptionInterface
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.RecoveryStateListener

// The session's encryption: keys, backup and recovery.
class RustEncryptionService(encryption: EncryptionInterface) {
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
}
