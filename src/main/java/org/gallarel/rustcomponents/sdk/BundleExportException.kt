/*
 * Errors from exporting a bundle, lifted from the error buffer of a failed native call.
 */
package org.gallarel.rustcomponents.sdk

sealed class BundleExportException(message: String) : kotlin.Exception(message) {
    class OpenStoreException(val `msg`: String) : BundleExportException("msg=${`msg`}")
    class StoreException(val `msg`: String) : BundleExportException("msg=${`msg`}")
    class SecretException(val `msg`: String) : BundleExportException("msg=${`msg`}")
    class StoreEmpty : BundleExportException("")
    class Json(val `msg`: String) : BundleExportException("msg=${`msg`}")
    class InvalidBackup : BundleExportException("")

    /**
     * ErrorHandler hands the buffer to FfiConverterTypeBundleExportError. Variants with a msg
     * field put it in the message as msg=…, while StoreEmpty and InvalidBackup have an empty
     * message.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<BundleExportException> {
        override fun lift(error_buf: RustBuffer.ByValue): BundleExportException = FfiConverterTypeBundleExportError.lift(error_buf)
    }
}
