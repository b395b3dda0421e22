package io.element.android.features.lockscreen.impl.biometric

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.x.R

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

    /** Whether the PIN unlock offers biometrics: allowed when the PIN was set, and available on the device. */
    val isBiometricUnlockAvailable: Boolean
        get() = (lockScreenStore as PreferencesLockScreenStore).isBiometricUnlockAllowed && hasAvailableAuthenticator

    /** Shows the system's biometric prompt; [onSuccess] runs once it authenticates, an error or a cancel changes nothing. */
    fun authenticate(onSuccess: () -> Unit) {
        BiometricPrompt.Builder(context)
            .setTitle(context.getString(R.string.pin_unlock_biometric))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setNegativeButton(context.getString(R.string.pin_unlock_biometric_use_pin), context.mainExecutor) { _, _ -> }
            .build()
            .authenticate(CancellationSignal(), context.mainExecutor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
            })
    }
}
