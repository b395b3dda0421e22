package io.element.android.features.rageshake.impl.crash

import android.content.Context
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the last crash in the preferences of the factory's context: the crash itself, and whether
 * the app crashed since the user was last told.
 */
class PreferencesCrashDataStore(private val preferenceDataStoreFactory: Any) {
    private val preferences = (preferenceDataStoreFactory as DefaultPreferencesDataStoreFactory).context
        .getSharedPreferences("crash_data", Context.MODE_PRIVATE)
    private val crashed = MutableStateFlow(preferences.getBoolean(KEY_APP_HAS_CRASHED, false))

    /** Whether the app crashed since the user was last told (read at start, then as it changes). */
    val appHasCrashed: StateFlow<Boolean> = crashed.asStateFlow()

    /** Keeps [crashData] and marks the app as crashed; written at once, as the process ends next. */
    fun setCrashData(crashData: String) {
        preferences.edit().putString(KEY_CRASH_DATA, crashData).putBoolean(KEY_APP_HAS_CRASHED, true).commit()
        crashed.value = true
    }

    /** The user was told of the crash: it is no longer reported as new. */
    fun resetAppHasCrashed() {
        preferences.edit().putBoolean(KEY_APP_HAS_CRASHED, false).apply()
        crashed.value = false
    }

    private companion object {
        const val KEY_APP_HAS_CRASHED = "app_has_crashed"
        const val KEY_CRASH_DATA = "crash_data"
    }
}
