package io.element.android.features.lockscreen.impl.unlock

/** The PIN unlock screen's state: how many wrong PINs may still be entered. */
data class PinUnlockState(val remainingAttempts: Int)
