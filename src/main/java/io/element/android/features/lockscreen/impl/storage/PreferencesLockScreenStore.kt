package io.element.android.features.lockscreen.impl.storage

/**
 * Keeps the lock screen settings in the preferences.
 */
class PreferencesLockScreenStore(
    private val preferencesDataStoreFactory: Any?,
    private val lockScreenConfig: Any?,
)
