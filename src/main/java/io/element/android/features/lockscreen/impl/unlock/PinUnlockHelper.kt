package io.element.android.features.lockscreen.impl.unlock

/**
 * Unlocks the app with the PIN code or biometrics.
 */
class PinUnlockHelper(
    private val biometricAuthenticatorManager: Any?,
    private val pinCodeManager: Any?,
)
