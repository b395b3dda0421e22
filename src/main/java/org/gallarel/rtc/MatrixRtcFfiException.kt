/*
 * The error types the native functions report. Each companion ErrorHandler lifts the serialized
 * error that a failed call leaves in its status.
 */
package org.gallarel.rtc

/**
 * Every variant except InternalLockPoisoned carries one string, v1, which also appears in the
 * message as v1=<value>.
 */
sealed class MatrixRtcFfiException(message: String) : kotlin.Exception(message) {
    class InvalidInput(val v1: String) : MatrixRtcFfiException("v1=$v1")

    /**
     * Carries no payload, so its message is the empty string.
     */
    class InternalLockPoisoned : MatrixRtcFfiException("")

    class Reaction(val v1: String) : MatrixRtcFfiException("v1=$v1")

    class Attachment(val v1: String) : MatrixRtcFfiException("v1=$v1")

    class CallOver(val v1: String) : MatrixRtcFfiException("v1=$v1")

    class Backend(val v1: String) : MatrixRtcFfiException("v1=$v1")

    class SlotClosed(val v1: String) : MatrixRtcFfiException("v1=$v1")

    /**
     * lift hands the error buffer from a failed call's status to FfiConverterTypeMatrixRtcFfiError
     * and returns whatever it decodes.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MatrixRtcFfiException> {
        override fun lift(error_buf: RustBuffer.ByValue): MatrixRtcFfiException = FfiConverterTypeMatrixRtcFfiError.lift(error_buf)
    }
}

sealed class FfiBackendException(message: String) : kotlin.Exception(message) {
    /**
     * errcode and status are nullable, and a missing one prints as null in the message, for
     * example errcode=null, status=404, reason=....
     */
    class Failed(val errcode: String?, val status: UShort?, val reason: String) :
        FfiBackendException("errcode=$errcode, status=$status, reason=$reason")

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<FfiBackendException> {
        override fun lift(error_buf: RustBuffer.ByValue): FfiBackendException = FfiConverterTypeFfiBackendError.lift(error_buf)
    }
}

sealed class MediaFfiException(message: String) : kotlin.Exception(message) {
    // The session is disconnected or the track was unpublished.
    class Disconnected(val v1: String) : MediaFfiException("v1=$v1")

    class InvalidInput(val v1: String) : MediaFfiException("v1=$v1")

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<MediaFfiException> {
        /**
         * Decodes the error buffer with FfiConverterTypeMediaFfiError, which is defined just
         * below.
         */
        override fun lift(error_buf: RustBuffer.ByValue): MediaFfiException = FfiConverterTypeMediaFfiError.lift(error_buf)
    }
}

/**
 * Encodes MediaFfiException as an int tag followed by the variant's string: tag 1 means
 * Disconnected and tag 2 means InvalidInput.
 */
public object FfiConverterTypeMediaFfiError : FfiConverterRustBuffer<MediaFfiException> {
    /**
     * Any other tag is rejected with a RuntimeException instead of being mapped to a default
     * variant.
     */
    override fun read(buf: java.nio.ByteBuffer): MediaFfiException = when (buf.getInt()) {
        1 -> MediaFfiException.Disconnected(FfiConverterString.read(buf))
        2 -> MediaFfiException.InvalidInput(FfiConverterString.read(buf))
        else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
    }

    /**
     * The size is four bytes for the tag plus the string's size. The when is exhaustive only
     * because the class is sealed, so a new variant must be added here, in read and in write.
     */
    override fun allocationSize(value: MediaFfiException): ULong = 4UL + when (value) {
        is MediaFfiException.Disconnected -> FfiConverterString.allocationSize(value.v1)
        is MediaFfiException.InvalidInput -> FfiConverterString.allocationSize(value.v1)
    }

    override fun write(value: MediaFfiException, buf: java.nio.ByteBuffer) {
        when (value) {
            is MediaFfiException.Disconnected -> { buf.putInt(1); FfiConverterString.write(value.v1, buf) }
            is MediaFfiException.InvalidInput -> { buf.putInt(2); FfiConverterString.write(value.v1, buf) }
        }
    }
}
