package org.gallarel.rtc

/**
 * How the media of a slot is encrypted.
 */
sealed class FfiSlotEncryption {
    object PerMember : FfiSlotEncryption()

    data class Other(val `encryptionType`: String) : FfiSlotEncryption() {
        companion object
    }

    companion object
}
