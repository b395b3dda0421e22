/*
 * Fronts UnifiedPush for the app: it lists distributors, registers a session with one and reads
 * back its push config. Each method casts an Any dependency to its concrete type at the call, so a
 * wrong binding fails only when that method runs.
 */
package io.element.android.libraries.pushproviders.unifiedpush

import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.pushproviders.api.Distributor
import io.element.android.libraries.pushstore.impl.clientsecret.DefaultPushClientSecret

// The UnifiedPush push provider.
class UnifiedPushProvider(
    val distributorProvider: Any,
    val registerUnifiedPushUseCase: Any,
    val unRegisterUnifiedPushUseCase: Any,
    val pushClientSecret: Any,
    val unifiedPushStore: Any,
    val unifiedPushSessionPushConfigProvider: Any,
) {
    val name = "UnifiedPush"

    @Suppress("UNCHECKED_CAST")
    fun getDistributors(): List<Distributor> = (distributorProvider as DefaultUnifiedPushDistributorProvider).distributors as List<Distributor>

    /** Registers the session with [distributor]: the endpoint comes back in the distributor's NEW_ENDPOINT. */
    fun registerWith(matrixClient: RustMatrixClient, distributor: Distributor): Result<Unit> {
        // Reuses the session's stored secret, or creates and stores a new one.
        val clientSecret = (pushClientSecret as DefaultPushClientSecret).getSecretForUser(matrixClient.sessionId)
        (unifiedPushStore as SharedPreferencesUnifiedPushStore).setDistributorValue(matrixClient.sessionId, distributor.value)
        // The distributor choice is already saved at this point, even if the broadcast then fails.
        return (registerUnifiedPushUseCase as DefaultRegisterUnifiedPushUseCase).execute(distributor, clientSecret)
    }

    /** Where the session's pushes go: its gateway and endpoint, once registered. */
    fun getPushConfig(sessionId: String) = (unifiedPushSessionPushConfigProvider as UnifiedPushSessionPushConfigProvider).provide(sessionId)
}
