/*
 * Maps user ids to push client secrets in one private preferences file keyed by user id, with a
 * reverse lookup by value.
 */
package io.element.android.libraries.pushstore.impl.clientsecret

import android.content.Context
import androidx.core.content.edit
import io.element.android.libraries.preferences.impl.store.DefaultPreferencesDataStoreFactory

// Keeps each session's push client secret in a preferences data store.
class DataStorePushClientSecretStore(private val preferenceDataStoreFactory: Any) {
    /**
     * Lazy, so the cast and the file open happen on first use.
     */
    private val preferences by lazy {
        (preferenceDataStoreFactory as DefaultPreferencesDataStoreFactory).context.getSharedPreferences("push_client_secret_store", Context.MODE_PRIVATE)
    }

    fun getSecret(userId: String): String? = preferences.getString(userId, null)

    fun storeSecret(userId: String, clientSecret: String) = preferences.edit { putString(userId, clientSecret) }

    /**
     * Scans every entry and returns the first key whose value equals the secret, or null if none
     * does.
     */
    fun getUserIdFromSecret(clientSecret: String): String? = preferences.all.entries.firstOrNull { it.value == clientSecret }?.key
}
