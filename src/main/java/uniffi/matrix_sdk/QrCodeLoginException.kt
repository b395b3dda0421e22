/*
 * The ways a QR-code login can fail, one subclass per kind, each carrying only a message. The
 * companion is the error handler given to uniffiCheckCallStatus. For status code 1 it turns the
 * call's error buffer into one of these exceptions.
 */
package uniffi.matrix_sdk

sealed class QrCodeLoginException(message: String) : kotlin.Exception(message) {
    class OAuth(message: String) : QrCodeLoginException(message)
    class LoginFailure(message: String) : QrCodeLoginException(message)
    class UnexpectedMessage(message: String) : QrCodeLoginException(message)
    class SecureChannel(message: String) : QrCodeLoginException(message)
    class NotFound(message: String) : QrCodeLoginException(message)
    class CrossProcessRefreshLock(message: String) : QrCodeLoginException(message)
    class UserIdDiscovery(message: String) : QrCodeLoginException(message)
    class SessionTokens(message: String) : QrCodeLoginException(message)
    class DeviceKeyUpload(message: String) : QrCodeLoginException(message)
    class SecretImport(message: String) : QrCodeLoginException(message)
    class ServerReset(message: String) : QrCodeLoginException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<QrCodeLoginException> {
        /**
         * Decoding the buffer, and choosing the subclass, is left to
         * FfiConverterTypeQRCodeLoginError.
         */
        override fun lift(error_buf: RustBuffer.ByValue): QrCodeLoginException = FfiConverterTypeQRCodeLoginError.lift(error_buf)
    }
}
