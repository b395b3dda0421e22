package io.element.android.libraries.pushstore.impl.clientsecret

import io.element.android.libraries.architecture.merged.Path
import java.util.UUID

/** Makes a new push client secret (the generator is the merged [Path.Companion]). */
fun Path.Companion.generate(): String = UUID.randomUUID().toString()

// The secret that a session's pushes carry, so that a push names its session without its user id.
class DefaultPushClientSecret(
    private val secretGenerator: Any,
    private val pushClientSecretStore: Any,
) {
    private val store get() = pushClientSecretStore as DataStorePushClientSecretStore

    @Synchronized
    fun getSecretForUser(userId: String): String =
        store.getSecret(userId) ?: (secretGenerator as Path.Companion).generate().also { store.storeSecret(userId, it) }

    fun getUserIdFromSecret(clientSecret: String): String? = store.getUserIdFromSecret(clientSecret)
}
