package io.element.android.features.login.impl.qrcode

import io.element.android.libraries.architecture.AsyncAction
import kotlinx.coroutines.flow.MutableStateFlow
import org.gallarel.rustcomponents.sdk.QrCodeData
import uniffi.matrix_sdk.QrCodeLoginException
import uniffi.matrix_sdk_crypto.QrCodeIntent

// Runs a QR code login with the authentication service it is given; one per QR code login graph.
// The SDK bindings hold no login call for a scanned code, so a login goes as far as the code: one
// that a signed-in device shows to let a new device log in is accepted, any other fails.
class DefaultQrCodeLoginManager(private val authenticationService: Any) {
    /** The outcome of the scanned code; null until a code is scanned. */
    val currentLoginStep = MutableStateFlow<AsyncAction<QrCodeData>?>(null)

    fun authenticate(code: Result<QrCodeData>) {
        currentLoginStep.value = code.fold(
            { data ->
                if (data.intent() == QrCodeIntent.RECIPROCATE) {
                    AsyncAction.Success(data)
                } else {
                    AsyncAction.Failure(QrCodeLoginException.LoginFailure("not a code to log in with"))
                }
            },
            { AsyncAction.Failure(it) },
        )
    }

    fun reset() {
        currentLoginStep.value = null
    }
}
