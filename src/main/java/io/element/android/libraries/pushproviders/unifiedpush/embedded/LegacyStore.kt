package io.element.android.libraries.pushproviders.unifiedpush.embedded

import android.content.Context
import android.content.SharedPreferences

/**
 * The embedded distributor's registrations: the set of tokens and, for each token, its topic on
 * the notification server.
 */
class LegacyStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("secunity_embedded_push", Context.MODE_PRIVATE)

    fun tokens(): Set<String> = preferences.getStringSet("tokens", null).orEmpty().toSet()

    companion object {
        @JvmStatic
        fun topicKey(token: String): String = "topic_$token"
    }
}
