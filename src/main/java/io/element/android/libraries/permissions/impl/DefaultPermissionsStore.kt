/*
 * Keeps two flags per permission in the private shared preferences "permissions_store", under keys
 * made of asked_ or denied_ followed by the permission name. A flag never written reads as false.
 * The preferences are opened on first use from the factory's context.
 */
package io.element.android.libraries.permissions.impl

import android.content.Context
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

// Remembers which permissions were asked and denied, in the app's preferences.
class DefaultPermissionsStore(private val preferenceDataStoreFactory: Any) {
    private val prefs by lazy {
        (preferenceDataStoreFactory as DefaultPreferencesDataStoreFactory).context.getSharedPreferences("permissions_store", Context.MODE_PRIVATE)
    }

    /**
     * apply makes the value visible to reads at once, but it may reach disk later.
     */
    fun setPermissionAsked(permission: String, value: Boolean) = prefs.edit().putBoolean("asked_$permission", value).apply()

    fun isPermissionAsked(permission: String) = prefs.getBoolean("asked_$permission", false)

    fun setPermissionDenied(permission: String, value: Boolean) = prefs.edit().putBoolean("denied_$permission", value).apply()

    fun isPermissionDenied(permission: String) = prefs.getBoolean("denied_$permission", false)
}
