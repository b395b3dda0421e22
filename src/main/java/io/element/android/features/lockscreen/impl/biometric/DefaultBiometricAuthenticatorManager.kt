package io.element.android.features.lockscreen.impl.biometric

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build

// Unlocks the lock screen with the device's biometrics.
class DefaultBiometricAuthenticatorManager(
    val context: Context,
    val lockScreenStore: Any,
    val lockScreenConfig: Any,
    val encryptionDecryptionService: Any,
    val secretKeyRepository: Any,
    val coroutineScope: Any,
) {
    /** Whether the device can authenticate with a strong biometric (Android 11 and later). */
    val hasAvailableAuthenticator: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            context.getSystemService(BiometricManager::class.java)?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}
