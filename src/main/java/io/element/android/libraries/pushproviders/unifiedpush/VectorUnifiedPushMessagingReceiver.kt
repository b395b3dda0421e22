package io.element.android.libraries.pushproviders.unifiedpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.element.android.features.call.impl.utils.WidgetMessageSerializer
import io.element.android.libraries.architecture.merged.Dispatcher
import io.element.android.libraries.architecture.merged.RandomDatabaseSecretProvider
import io.element.android.libraries.architecture.merged.Request
import io.element.android.libraries.pushproviders.api.PushHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
    lateinit var coroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        val clientSecret = intent.getStringExtra("token") ?: return
        when (intent.action) {
            "org.unifiedpush.android.connector.NEW_ENDPOINT" ->
                unifiedPushStore.storeUpEndpoint(clientSecret, intent.getStringExtra("endpoint"))
            "org.unifiedpush.android.connector.UNREGISTERED" ->
                unifiedPushStore.storeUpEndpoint(clientSecret, null)
            "org.unifiedpush.android.connector.MESSAGE" -> {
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
