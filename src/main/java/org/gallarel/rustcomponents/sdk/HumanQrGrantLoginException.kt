/*
 * Errors a QR login grant can fail with, each carrying a message. ErrorHandler turns a native
 * error buffer into one of them through FfiConverterTypeHumanQrGrantLoginError, and
 * GrantLoginWithQrCodeTask.await() passes it as the error handler.
 */
package org.gallarel.rustcomponents.sdk

sealed class HumanQrGrantLoginException(message: String) : kotlin.Exception(message) {
    class DeviceIdAlreadyInUse(message: String) : HumanQrGrantLoginException(message)
    class InvalidCheckCode(message: String) : HumanQrGrantLoginException(message)
    class UnsupportedProtocol(message: String) : HumanQrGrantLoginException(message)
    class MissingSecretsBackup(message: String) : HumanQrGrantLoginException(message)
    class NotFound(message: String) : HumanQrGrantLoginException(message)
    class Unknown(message: String) : HumanQrGrantLoginException(message)
    class DeviceNotFound(message: String) : HumanQrGrantLoginException(message)
    class OtherDeviceAlreadySignedIn(message: String) : HumanQrGrantLoginException(message)
    class Cancelled(message: String) : HumanQrGrantLoginException(message)
    class Expired(message: String) : HumanQrGrantLoginException(message)
    class ConnectionInsecure(message: String) : HumanQrGrantLoginException(message)
    class UnsupportedQrCodeType(message: String) : HumanQrGrantLoginException(message)

    /**
     * As the named companion, this handler is reachable as HumanQrGrantLoginException.ErrorHandler
     * and serves as the argument that async native calls receive for lifting errors.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<HumanQrGrantLoginException> {
        override fun lift(error_buf: RustBuffer.ByValue): HumanQrGrantLoginException = FfiConverterTypeHumanQrGrantLoginError.lift(error_buf)
    }
}
