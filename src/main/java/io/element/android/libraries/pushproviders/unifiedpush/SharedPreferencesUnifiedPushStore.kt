package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The UnifiedPush endpoint of each registration, keyed by its client secret.
 */
class SharedPreferencesUnifiedPushStore(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) {
    fun getEndpoint(clientSecret: String): String? = sharedPreferences.getString(endpointKey(clientSecret), null)

    fun storeUpEndpoint(clientSecret: String, endpoint: String?) {
        sharedPreferences.edit { putString(endpointKey(clientSecret), endpoint) }
    }

    private fun endpointKey(clientSecret: String) = "UP_ENDPOINT_$clientSecret"
}
