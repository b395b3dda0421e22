package io.element.android.features.login.impl.qrcode

import io.element.android.libraries.architecture.AsyncAction
import io.element.android.libraries.matrix.impl.auth.RustMatrixAuthenticationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.QrCodeData
import org.gallarel.rustcomponents.sdk.QrLoginProgress

// Runs a QR code login with the authentication service it is given; one per QR code login graph.
// A scanned code logs in through the SDK; once done, the session is kept and the root moves on.
class DefaultQrCodeLoginManager(private val authenticationService: Any) {
    /** Null until a code is scanned, Loading until the SDK tells how far the login is, then its step or its failure. */
    val currentLoginStep = MutableStateFlow<AsyncAction<QrLoginProgress>?>(null)

    private val scope = CoroutineScope(SupervisorJob())

    /** Logs in with a scanned code, unless a login has run since the last reset (the camera reads one code many times). */
    fun authenticate(code: Result<QrCodeData>) {
        if (!currentLoginStep.compareAndSet(null, AsyncAction.Loading)) return
        scope.launch {
            try {
                (authenticationService as RustMatrixAuthenticationService).loginWithQrCode(code.getOrThrow()) { currentLoginStep.value = AsyncAction.Success(it) }
            } catch (e: Exception) {
                currentLoginStep.value = AsyncAction.Failure(e)
            }
        }
    }

    fun reset() {
        currentLoginStep.value = null
    }
}
