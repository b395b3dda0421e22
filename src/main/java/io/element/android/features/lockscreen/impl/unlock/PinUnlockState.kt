package io.element.android.features.lockscreen.impl.unlock

/**
 * The PIN unlock screen's state: the PIN typed so far, how many wrong PINs may still be entered,
 * whether one was wrong, and whether the app is unlocked or its sessions signed out (after the last
 * wrong PIN); [eventSink] takes the PIN as it is typed. While [showBiometricUnlock] (allowed at the
 * PIN's setup, available on the device), [onBiometricUnlock] shows the biometric prompt.
 */
data class PinUnlockState(
    val pinEntry: String,
    val remainingAttempts: Int,
    val showWrongPinTitle: Boolean,
    val isUnlocked: Boolean,
    val isSignedOut: Boolean,
    val eventSink: (String) -> Unit,
    val showBiometricUnlock: Boolean,
    val onBiometricUnlock: () -> Unit,
)
