/*
 * Reads and writes plain string preferences under prefixed keys: endpoint and gateway per client
 * secret, and distributor per user id. Each write goes through androidx edit, which applies it
 * without waiting for the disk.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The UnifiedPush endpoint and push gateway of each registration, keyed by its client secret, and
 * the distributor each session uses.
 */
class SharedPreferencesUnifiedPushStore(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
) {
    fun getEndpoint(clientSecret: String): String? = sharedPreferences.getString(endpointKey(clientSecret), null)

    fun storeUpEndpoint(clientSecret: String, endpoint: String?) {
        // A null endpoint removes the key, so getEndpoint then returns null, as after an
        // unregister.
        sharedPreferences.edit { putString(endpointKey(clientSecret), endpoint) }
    }

    fun getPushGateway(clientSecret: String): String? = sharedPreferences.getString("PUSH_GATEWAY_$clientSecret", null)

    fun storePushGateway(clientSecret: String, gateway: String?) {
        sharedPreferences.edit { putString("PUSH_GATEWAY_$clientSecret", gateway) }
    }

    fun getDistributorValue(userId: String): String? = sharedPreferences.getString("DISTRIBUTOR_$userId", null)

    fun setDistributorValue(userId: String, value: String) {
        sharedPreferences.edit { putString("DISTRIBUTOR_$userId", value) }
    }

    /**
     * For example, secret abc gives the key UP_ENDPOINT_abc, and the gateway key for the same
     * secret is PUSH_GATEWAY_abc.
     */
    private fun endpointKey(clientSecret: String) = "UP_ENDPOINT_$clientSecret"
}
