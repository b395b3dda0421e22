/*
 * Opens one private preferences file per user and wraps it in UserPushStore, whose getters and
 * setters each read or write a single key in that file.
 */
package io.element.android.libraries.pushstore.impl

import android.content.Context
import androidx.core.content.edit

// Makes the per-user push stores.
class DefaultUserPushStoreFactory(val context: Context, val preferencesDataStoreFactory: Any) {
    /**
     * The file name comes from the user id's hashCode, so one id always opens the same file, and
     * each call returns a new wrapper.
     */
    fun getOrCreate(userId: String) = UserPushStore(context.getSharedPreferences("push_store_" + userId.hashCode(), Context.MODE_PRIVATE))

    /** One user's push settings: the provider in use, the pushkey registered and whether this device notifies. */
    class UserPushStore(private val preferences: android.content.SharedPreferences) {
        fun getPushProviderName(): String? = preferences.getString("push_provider", null)
        fun setPushProviderName(name: String) = preferences.edit { putString("push_provider", name) }
        fun getCurrentRegisteredPushKey(): String? = preferences.getString("push_key", null)
        fun setCurrentRegisteredPushKey(pushKey: String?) = preferences.edit { putString("push_key", pushKey) }
        // Notifications count as enabled until set otherwise.
        fun getNotificationEnabledForDevice(): Boolean = preferences.getBoolean("notifications_enabled", true)
        fun setNotificationEnabledForDevice(enabled: Boolean) = preferences.edit { putBoolean("notifications_enabled", enabled) }
    }
}
