package io.element.android.libraries.matrix.impl.auth

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService
import io.element.android.libraries.matrix.api.MatrixClient
import io.element.android.libraries.matrix.impl.RustMatrixClientFactory
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.ClientException
import org.gallarel.rustcomponents.sdk.QrCodeData
import org.gallarel.rustcomponents.sdk.QrLoginProgress
import org.gallarel.rustcomponents.sdk.QrLoginProgressListener
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.SlidingSyncVersion

// Logs in to Matrix homeservers. Two inputs the code does not name (mxcInput, logoutEntryInput)
// are named after the bindings that give them.
class RustMatrixAuthenticationService(
    val sessionPathsFactory: Any,
    val coroutineDispatchers: Any,
    val sessionStore: Any,
    val rustMatrixClientFactory: Any,
    val mxcInput: Any,
    val oAuthConfigurationProvider: Any,
    val enterpriseService: Any,
    val featureFlagService: Any,
    val logoutEntryInput: Any,
) : MatrixAuthenticationService {
    // The SDK signs in; the session store then keeps the session, which tells the root.
    override suspend fun login(homeserverUrl: String, login: String, password: String): String =
        withContext((coroutineDispatchers as CoroutineDispatchers).io) {
            Client.login(homeserverUrl, login, password).use(::keep)
        }

    /**
     * Logs in as the user of the signed-in device that shows [qrCodeData], telling [onProgress] each
     * step; the session is then kept, and its user id returned.
     */
    suspend fun loginWithQrCode(qrCodeData: QrCodeData, onProgress: (QrLoginProgress) -> Unit): String =
        withContext((coroutineDispatchers as CoroutineDispatchers).io) {
            Client.loginWithQrCode(qrCodeData, object : QrLoginProgressListener {
                override fun onUpdate(state: QrLoginProgress) = onProgress(state)
            }).use(::keep)
        }

    private fun keep(client: Client): String {
        val session = client.session()
        (sessionStore as DatabaseSessionStore).addSession(session.userId, session.homeserverUrl, session.accessToken, session.deviceId)
        return session.userId
    }

    override suspend fun restoreSession(sessionId: String): Result<MatrixClient> =
        withContext((coroutineDispatchers as CoroutineDispatchers).io) {
            val store = sessionStore as DatabaseSessionStore
            val (homeserverUrl, accessToken, deviceId) = store.getSession(sessionId) ?: listOf(null, null, null)
            try {
                val client = Client.restore(Session(accessToken.orEmpty(), null, sessionId, deviceId.orEmpty(), homeserverUrl.orEmpty(), null, SlidingSyncVersion.NATIVE))
                Result.success((rustMatrixClientFactory as RustMatrixClientFactory).create(client))
            } catch (e: ClientException) {
                if (e is ClientException.MatrixApi && e.code == "M_UNKNOWN_TOKEN") store.setTokenInvalid(sessionId)
                Result.failure(e)
            }
        }
}
