package io.element.android.features.lockscreen.impl.unlock

import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager

/**
 * Unlocks the app with the PIN code or biometrics.
 */
class PinUnlockHelper(
    private val biometricAuthenticatorManager: Any?,
    private val pinCodeManager: Any?,
) {
    /** Shows the biometric prompt; its success unlocks as the right PIN does (all attempts left again), then [onUnlocked] runs. */
    fun unlockWithBiometric(onUnlocked: () -> Unit) = (biometricAuthenticatorManager as DefaultBiometricAuthenticatorManager).authenticate {
        (pinCodeManager as DefaultPinCodeManager).resetAttempts()
        onUnlocked()
    }
}
