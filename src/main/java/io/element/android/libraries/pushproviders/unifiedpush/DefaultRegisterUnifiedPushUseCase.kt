/*
 * Asks a UnifiedPush distributor, through a broadcast aimed at its package, to register this app
 * under the session's client secret.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import android.content.Context
import android.content.Intent
import io.element.android.libraries.pushproviders.api.Distributor

// Registers the app with a UnifiedPush distributor; the endpoint comes back as NEW_ENDPOINT.
class DefaultRegisterUnifiedPushUseCase(val context: Context, val endpointRegistrationHandler: Any) {
    /**
     * Success means only that the broadcast was sent; a thrown exception becomes a failed Result.
     */
    fun execute(distributor: Distributor, clientSecret: String): Result<Unit> = runCatching {
        context.sendBroadcast(
            Intent("org.unifiedpush.android.distributor.REGISTER")
                .setPackage(distributor.value)
                .putExtra("token", clientSecret)
                .putExtra("application", context.packageName),
        )
    }
}
