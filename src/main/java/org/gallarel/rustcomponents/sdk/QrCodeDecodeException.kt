package org.gallarel.rustcomponents.sdk

sealed class QrCodeDecodeException(message: String): Exception(message) {
    // Each variant is a nested class
    // Carries only the error message.
    class Crypto(message: String) : QrCodeDecodeException(message)

    

    /**
     * Lets uniffiCheckCallStatus turn an error buffer from Rust into a typed
     * QrCodeDecodeException.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<QrCodeDecodeException> {
        override fun lift(error_buf: RustBuffer.ByValue): QrCodeDecodeException = FfiConverterTypeQrCodeDecodeError.lift(error_buf)
    }
}
