package io.element.android.features.lockscreen.impl.biometric

import android.content.Context

// Unlocks the lock screen with the device's biometrics.
class DefaultBiometricAuthenticatorManager(
    val context: Context,
    val lockScreenStore: Any,
    val lockScreenConfig: Any,
    val encryptionDecryptionService: Any,
    val secretKeyRepository: Any,
    val coroutineScope: Any,
)
