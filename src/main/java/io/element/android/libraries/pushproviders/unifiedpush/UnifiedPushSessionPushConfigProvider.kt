/*
 * Builds a session's push config from what the UnifiedPush store holds for its client secret.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

/** Where a session's pushes go: the gateway [url] and the [pushKey] (the endpoint). */
data class CurrentUserPushConfig(val url: String, val pushKey: String)

class UnifiedPushSessionPushConfigProvider(
    private val pushClientSecret: Any,
    private val unifiedPushStore: Any,
) {
    fun provide(sessionId: String): CurrentUserPushConfig? {
        // Asking for an unknown session creates and stores a secret for it.
        val clientSecret = (pushClientSecret as DefaultPushClientSecret).getSecretForUser(sessionId)
        val store = unifiedPushStore as SharedPreferencesUnifiedPushStore
        val url = store.getPushGateway(clientSecret) ?: return null
        // The result stays null until both the gateway and the endpoint are stored.
        val pushKey = store.getEndpoint(clientSecret) ?: return null
        return CurrentUserPushConfig(url, pushKey)
    }
}
