/*
 * Errors with a message, in two cases; the companion ErrorHandler lifts an error RustBuffer into
 * one through FfiConverterTypeMediaInfoError.
 */
package org.gallarel.rustcomponents.sdk

sealed class MediaInfoException(message: String) : kotlin.Exception(message) {
    class MissingField(message: String) : MediaInfoException(message)
    class InvalidField(message: String) : MediaInfoException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MediaInfoException> {
        override fun lift(error_buf: RustBuffer.ByValue): MediaInfoException = FfiConverterTypeMediaInfoError.lift(error_buf)
    }
}
