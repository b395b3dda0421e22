/*
 * Builds a session's HTTP pusher from that session's client secret and the app's id, sets it on
 * the SDK client, then records the push key in the session's user push store.
 */
package io.element.android.libraries.push.impl

import io.element.android.libraries.core.meta.BuildMeta
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.pushstore.impl.DefaultUserPushStoreFactory
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import org.gallarel.rustcomponents.sdk.HttpPusherData
import org.gallarel.rustcomponents.sdk.PushFormat

// Registers a session's pusher with the homeserver: its pushes go to the gateway with the endpoint as pushkey.
class DefaultPusherSubscriber(
    private val buildMeta: BuildMeta,
    private val pushClientSecret: DefaultPushClientSecret,
    private val userPushStoreFactory: Any,
) {
    /**
     * Any exception from the secret lookup, the SDK call or the store write becomes a failed
     * Result; the push key is stored only after setHttpPusher returns, so a failed SDK call leaves
     * the stored key as it was.
     */
    fun registerPusher(matrixClient: RustMatrixClient, pushKey: String, gateway: String): Result<Unit> = runCatching {
        val clientSecret = pushClientSecret.getSecretForUser(matrixClient.sessionId)
        // The pusher data asks the gateway for event ids only and carries the session's client
        // secret as the JSON object {"cs": secret}.
        matrixClient.innerClient.setHttpPusher(
            pushKey,
            buildMeta.applicationId,
            HttpPusherData(gateway, PushFormat.EVENT_ID_ONLY, "{\"cs\":\"$clientSecret\"}"),
        )
        (userPushStoreFactory as DefaultUserPushStoreFactory).getOrCreate(matrixClient.sessionId).setCurrentRegisteredPushKey(pushKey)
    }
}
