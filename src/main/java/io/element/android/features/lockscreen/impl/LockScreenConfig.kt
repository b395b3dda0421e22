package io.element.android.features.lockscreen.impl

// The lock screen's settings, as the app graph provides them to the lock screen's parts: the PIN's
// length, and how many wrong PINs may be entered before the sessions are signed out.
class LockScreenConfig(
    val pinSize: Int = 4,
    val maxPinCodeAttemptsBeforeLogout: Int = 3,
)
