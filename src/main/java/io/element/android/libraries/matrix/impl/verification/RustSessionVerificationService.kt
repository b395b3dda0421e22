package io.element.android.libraries.matrix.impl.verification

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.gallarel.rustcomponents.sdk.EncryptionInterface
import org.gallarel.rustcomponents.sdk.VerificationState
import org.gallarel.rustcomponents.sdk.VerificationStateListener

// Whether this session is verified, and its verification with the user's other sessions.
class RustSessionVerificationService(encryption: EncryptionInterface) {
    private val verifiedStatus = MutableStateFlow(encryption.verificationState())

    // The session's verification state, updated by the SDK on each change.
    val sessionVerifiedStatus: StateFlow<VerificationState> = verifiedStatus

    private val verificationStateHandle = encryption.verificationStateListener(
        object : VerificationStateListener {
            override fun onUpdate(status: VerificationState) {
                verifiedStatus.value = status
            }
        },
    )
}
