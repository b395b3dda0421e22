package io.element.android.features.lockscreen.impl

import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.lockscreen.impl.storage.PreferencesLockScreenStore
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import io.element.android.services.appnavstate.impl.DefaultAppForegroundStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The app's lock screen (PIN and biometric unlock): with a PIN set, the app is locked as it starts
 * and each time it goes to the background, and the logged-in app shows the PIN unlock until the
 * right PIN is typed. The PIN goes with the last stored session (signed out), and the lock with it.
 */
class DefaultLockScreenService(
    val lockScreenConfig: Any,
    val lockScreenStore: Any,
    val pinCodeManager: Any,
    val coroutineScope: Any,
    val sessionObserver: Any,
    val appForegroundStateService: Any,
    val biometricAuthenticatorManager: Any,
) {
    private val store get() = lockScreenStore as PreferencesLockScreenStore

    private val locked = MutableStateFlow(isPinSet())

    /** Whether the app is locked. */
    val isLocked: StateFlow<Boolean> get() = locked

    init {
        val scope = coroutineScope as CoroutineScope
        scope.launch {
            (appForegroundStateService as DefaultAppForegroundStateService).isInForeground.collect { inForeground ->
                if (!inForeground && isPinSet()) locked.value = true
            }
        }
        scope.launch {
            var hadSessions = false
            (sessionObserver as DefaultSessionObserver).hasSessions().collect { hasSessions ->
                if (hadSessions && !hasSessions) {
                    store.clear()
                    locked.value = false
                }
                hadSessions = hasSessions
            }
        }
    }

    private fun isPinSet() = (pinCodeManager as DefaultPinCodeManager).isPinCodeAvailable()

    /** The right PIN was typed: the app shows again what it showed. */
    fun unlock() {
        locked.value = false
    }
}
