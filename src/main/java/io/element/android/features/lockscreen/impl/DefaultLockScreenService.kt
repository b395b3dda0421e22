package io.element.android.features.lockscreen.impl

// The app's lock screen (PIN and biometric unlock).
class DefaultLockScreenService(
    val lockScreenConfig: Any,
    val lockScreenStore: Any,
    val pinCodeManager: Any,
    val coroutineScope: Any,
    val sessionObserver: Any,
    val appForegroundStateService: Any,
    val biometricAuthenticatorManager: Any,
)
