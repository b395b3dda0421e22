package io.element.android.features.lockscreen.impl.storage

import io.element.android.features.lockscreen.impl.LockScreenConfig
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

/**
 * Keeps the lock screen settings in the preferences: the encrypted PIN code, and how many wrong
 * PINs may still be entered.
 */
class PreferencesLockScreenStore(
    private val preferencesDataStoreFactory: Any?,
    private val lockScreenConfig: Any?,
) {
    private val preferences get() = (preferencesDataStoreFactory as DefaultPreferencesDataStoreFactory).context.getSharedPreferences("lock_screen", 0)

    val pinSize get() = (lockScreenConfig as LockScreenConfig).pinSize

    var encryptedPinCode: String?
        get() = preferences.getString("encrypted_pin_code", null)
        set(value) = preferences.edit().putString("encrypted_pin_code", value).apply()

    var remainingPinCodeAttempts: Int
        get() = preferences.getInt("remaining_pin_code_attempts", (lockScreenConfig as LockScreenConfig).maxPinCodeAttemptsBeforeLogout)
        set(value) = preferences.edit().putInt("remaining_pin_code_attempts", value).apply()

    /** Whether the user allowed biometric unlock when the PIN was set. */
    var isBiometricUnlockAllowed: Boolean
        get() = preferences.getBoolean("biometric_unlock_allowed", false)
        set(value) = preferences.edit().putBoolean("biometric_unlock_allowed", value).apply()

    /** All attempts are left again. */
    fun resetAttempts() = preferences.edit().remove("remaining_pin_code_attempts").apply()

    /** Forgets the PIN code and the attempts counted. */
    fun clear() = preferences.edit().clear().apply()
}
