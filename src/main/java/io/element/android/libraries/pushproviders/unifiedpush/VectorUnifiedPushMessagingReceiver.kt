/*
 * Handles the distributor's broadcasts for a registration named by the token extra. A new endpoint
 * is stored, its gateway is looked up and stored, and the pusher is registered through
 * Dispatcher.handle, with the outcome passed to EndpointRegistrationHandler. An unregister clears
 * the stored endpoint, and a message's bytes go to the push handler. Work that suspends runs in
 * the injected scope under goAsync, so the broadcast stays open until that work ends.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.features.call.impl.utils.WidgetMessageSerializer
import io.element.android.libraries.architecture.merged.Dispatcher
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.push.impl.DefaultPusherSubscriber
import io.element.android.appnav.session.MatrixSessionCache
import io.element.android.libraries.pushproviders.api.PushHandler
import io.element.android.libraries.pushproviders.unifiedpush.registration.EndpointRegistrationHandler
import io.element.android.libraries.pushproviders.unifiedpush.registration.RegistrationResult
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret
import io.element.android.x.ElementXApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app's side of UnifiedPush: it receives the distributor's NEW_ENDPOINT, UNREGISTERED and
 * MESSAGE broadcasts. Its dependencies are set by the app graph's inject.
 */
class VectorUnifiedPushMessagingReceiver : BroadcastReceiver() {
    lateinit var pushParser: WidgetMessageSerializer
    lateinit var pushHandler: PushHandler
    lateinit var unifiedPushStore: SharedPreferencesUnifiedPushStore
    lateinit var unifiedPushGatewayResolver: DefaultUnifiedPushGatewayResolver
    lateinit var unifiedPushGatewayUrlResolver: RandomDatabaseSecretProvider
    lateinit var newGatewayHandler: Dispatcher
    lateinit var removedGatewayHandler: Request.Builder
    lateinit var endpointRegistrationHandler: Any
    lateinit var fetchPushForegroundServiceManager: Any
    /**
     * Launched work runs in this scope, so it outlives the onReceive call.
     */
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without a token are dropped before injection; the lateinit fields are set
        // only by the inject call below.
        val clientSecret = intent.getStringExtra("token") ?: return
        (context.applicationContext as ElementXApplication).appGraph.inject(this)
        when (intent.action) {
            "org.unifiedpush.android.connector.NEW_ENDPOINT" -> {
                val endpoint = intent.getStringExtra("endpoint") ?: return
                // The endpoint is stored before any lookup, so it is kept even if the gateway step
                // later fails.
                unifiedPushStore.storeUpEndpoint(clientSecret, endpoint)
                // goAsync keeps the broadcast pending after onReceive returns, and the finally
                // block finishes it once, whether the work succeeds or fails.
                val pending = goAsync()
                coroutineScope.launch {
                    try {
                        val gateway = withContext(unifiedPushGatewayResolver.coroutineDispatchers.io) { unifiedPushGatewayResolver.getGateway(endpoint) }
                        unifiedPushStore.storePushGateway(clientSecret, gateway)
                        // Failures from pusher registration come back as a failed Result and still
                        // reach registrationDone.
                        val result = newGatewayHandler.handle(endpoint, gateway, clientSecret)
                        (endpointRegistrationHandler as EndpointRegistrationHandler).registrationDone(RegistrationResult(clientSecret, result))
                    } finally {
                        pending.finish()
                    }
                }
            }
            "org.unifiedpush.android.connector.UNREGISTERED" ->
                unifiedPushStore.storeUpEndpoint(clientSecret, null)
            "org.unifiedpush.android.connector.MESSAGE" -> {
                // A message with no bytes is ignored.
                val message = intent.getByteArrayExtra("bytesMessage") ?: return
                val pending = goAsync()
                coroutineScope.launch {
                    try {
                        pushHandler.handle(message, clientSecret)
                    } finally {
                        pending.finish()
                    }
                }
            }
        }
    }
}

/**
 * The new gateway handler (the merged [Dispatcher] the graph injects: pusher subscriber, user push
 * store factory, client secret, client provider): registers the session's pusher for [endpoint]
 * with [pushGateway].
 */
suspend fun Dispatcher.handle(endpoint: String, pushGateway: String, clientSecret: String): Result<Unit> = runCatching {
    // The secret is mapped back to its user id; an unknown secret throws, and runCatching turns
    // that into a failed Result.
    val userId = (idleCallback as DefaultPushClientSecret).getUserIdFromSecret(clientSecret) ?: error("No session for this push registration")
    // Gets the live session or restores it; a restore failure is rethrown and also ends as a
    // failed Result.
    val client = (executorServiceOrNull as MatrixSessionCache).getOrRestore(userId).getOrThrow() as RustMatrixClient
    (maxRequests as DefaultPusherSubscriber).registerPusher(client, endpoint, pushGateway).getOrThrow()
}
