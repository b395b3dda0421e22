package io.element.android.features.lockscreen.impl.unlock

import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import dev.zacsweers.metro.Provider
import io.element.android.features.lockscreen.impl.biometric.DefaultBiometricAuthenticatorManager
import io.element.android.features.lockscreen.impl.pin.DefaultPinCodeManager
import io.element.android.features.logout.impl.DefaultLogoutUseCase
import io.element.android.libraries.architecture.merged.AndroidSvg
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The presenter of the PIN unlock screen: a PIN of the PIN code manager's length is checked as soon
 * as it is typed; the right one unlocks, a wrong one counts an attempt, and after the last one the
 * PIN is forgotten and every stored session is signed out (the logout use case, in the app scope).
 * Where biometric unlock is allowed and available, the biometric prompt's success unlocks too.
 */
class PinUnlockPresenter(
    private val pinCodeManager: DefaultPinCodeManager,
    private val biometricAuthenticatorManager: DefaultBiometricAuthenticatorManager,
    private val pinUnlockHelper: PinUnlockHelper,
    private val logoutUseCase: DefaultLogoutUseCase,
    private val sessionStore: DatabaseSessionStore,
    private val appCoroutineScope: CoroutineScope,
) {
    private val state = mutableStateOf(PinUnlockState("", pinCodeManager.getRemainingPinCodeAttemptsNumber(), false, false, false, ::onPinEntry,
        biometricAuthenticatorManager.isBiometricUnlockAvailable, ::onBiometricUnlock))

    fun present(composer: Composer, changed: Int): PinUnlockState = state.value

    private fun onPinEntry(entry: String) {
        val pin = entry.filter(Char::isDigit).take(pinCodeManager.pinSize)
        if (pin.length < pinCodeManager.pinSize) {
            state.value = state.value.copy(pinEntry = pin)
            return
        }
        val right = pinCodeManager.verifyPinCode(pin)
        val remaining = pinCodeManager.getRemainingPinCodeAttemptsNumber()
        state.value = state.value.copy(pinEntry = "", remainingAttempts = remaining, showWrongPinTitle = !right, isUnlocked = right)
        if (!right && remaining <= 0) {
            pinCodeManager.deletePinCode()
            appCoroutineScope.launch {
                sessionStore.userIds().forEach { logoutUseCase.logout(it) }
                state.value = state.value.copy(isSignedOut = true)
            }
        }
    }

    private fun onBiometricUnlock() {
        pinUnlockHelper.unlockWithBiometric { state.value = state.value.copy(pinEntry = "", showWrongPinTitle = false, isUnlocked = true) }
    }

    interface Factory {
        /** The presenter of the PIN unlock activity's screen. */
        fun create(): PinUnlockPresenter

        /**
         * Holds the bindings the presenter is made from: the PIN code manager, the biometric
         * manager, the logout use case's factory and the app scope (then the unlock helper's).
         */
        class Impl(@JvmField val delegateFactory: Any) : Factory {
            override fun create(): PinUnlockPresenter {
                val bindings = delegateFactory as Request.Builder
                val logout = (bindings.headers as Provider<*>).invoke() as AndroidSvg
                return PinUnlockPresenter(
                    (bindings.url as Provider<*>).invoke() as DefaultPinCodeManager,
                    (bindings.method as Provider<*>).invoke() as DefaultBiometricAuthenticatorManager,
                    (bindings.tags as Provider<*>).invoke() as PinUnlockHelper,
                    DefaultLogoutUseCase(logout),
                    logout.svg as DatabaseSessionStore,
                    (bindings.body as Provider<*>).invoke() as CoroutineScope,
                )
            }
        }
    }
}
