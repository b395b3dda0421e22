package org.gallarel.rtc

/**
 * Whether a member's frames can be decrypted, and with which key indices.
 */
sealed class FfiFrameEncryptionDiagnostic {
    object NotApplicable : FfiFrameEncryptionDiagnostic()

    object NoKeyInstalled : FfiFrameEncryptionDiagnostic()

    data class KeysInstalled(val `keyIndices`: List<UShort>) : FfiFrameEncryptionDiagnostic() {
        companion object
    }

    companion object
}
