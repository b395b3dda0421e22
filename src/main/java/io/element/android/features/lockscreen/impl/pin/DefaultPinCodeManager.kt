package io.element.android.features.lockscreen.impl.pin

import android.util.Base64
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.cryptography.impl.AESEncryptionDecryptionService
import io.element.android.libraries.cryptography.impl.KeyStoreSecretKeyRepository

// The app's PIN code: kept encrypted with a key of the key store, checked against what is typed,
// with the wrong attempts counted down in the lock screen store.
class DefaultPinCodeManager(
    private val secretKeyRepository: Any,
    private val encryptionDecryptionService: Any,
    private val lockScreenStore: Any,
) {
    private val keys get() = secretKeyRepository as KeyStoreSecretKeyRepository
    private val aes get() = encryptionDecryptionService as AESEncryptionDecryptionService
    private val store get() = lockScreenStore as PreferencesLockScreenStore

    /** How many digits a PIN has. */
    val pinSize get() = store.pinSize

    fun isPinCodeAvailable() = store.encryptedPinCode != null

    /** Sets the PIN code; all attempts are left. */
    fun createPinCode(pinCode: String) {
        store.clear()
        store.encryptedPinCode = Base64.encodeToString(aes.encrypt(keys.getOrCreateKey(KEY_ALIAS), pinCode.toByteArray()), Base64.NO_WRAP)
    }

    /** Whether [pinCode] is the PIN: a right one gives all attempts back, a wrong one counts one. */
    fun verifyPinCode(pinCode: String): Boolean {
        val encrypted = store.encryptedPinCode ?: return false
        val right = String(aes.decrypt(keys.getOrCreateKey(KEY_ALIAS), Base64.decode(encrypted, Base64.NO_WRAP))) == pinCode
        if (right) store.resetAttempts() else store.remainingPinCodeAttempts -= 1
        return right
    }

    fun getRemainingPinCodeAttemptsNumber() = store.remainingPinCodeAttempts

    /** All attempts are left again, as after the right PIN. */
    fun resetAttempts() = store.resetAttempts()

    fun deletePinCode() {
        store.clear()
        keys.deleteKey(KEY_ALIAS)
    }

    private companion object {
        const val KEY_ALIAS = "pin_code"
    }
}
