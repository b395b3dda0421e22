/*
 * Models the errors a client call can raise and moves them across the native boundary in a
 * RustBuffer. Each variant is written as a 4-byte tag, 1 for Generic and 2 for MatrixApi, followed
 * by its fields in declaration order. read, write and allocationSize must agree on that layout.
 * ErrorHandler lets call wrappers turn the error buffer from a failed native call into a
 * ClientException by lifting it through FfiConverterTypeClientError.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

sealed class ClientException(message: String) : kotlin.Exception(message) {
    /**
     * details may be null, and the optional string converter carries it.
     */
    class Generic(val `msg`: String, val `details`: String?) : ClientException("msg=$msg, details=$details")

    // An error answered by the homeserver: its Matrix error code (errcode) and message.
    class MatrixApi(val `code`: String, val `msg`: String) : ClientException("code=$code, msg=$msg")

    /**
     * The companion is named so that it can be passed as an error handler object, as
     * ClientException.ErrorHandler.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<ClientException> {
        override fun lift(error_buf: RustBuffer.ByValue): ClientException = FfiConverterTypeClientError.lift(error_buf)
    }
}

public object FfiConverterTypeClientError : FfiConverterRustBuffer<ClientException> {
    override fun read(buf: ByteBuffer): ClientException =
        when (buf.getInt()) {
            // Fields are read in the same order that write puts them.
            1 -> ClientException.Generic(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf))
            2 -> ClientException.MatrixApi(FfiConverterString.read(buf), FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * The size is 4 bytes for the tag plus each field's size. The when is exhaustive because the
     * class is sealed.
     */
    override fun allocationSize(value: ClientException) = 4UL + when (value) {
        is ClientException.Generic -> FfiConverterString.allocationSize(value.msg) + FfiConverterOptionalString.allocationSize(value.details)
        is ClientException.MatrixApi -> FfiConverterString.allocationSize(value.code) + FfiConverterString.allocationSize(value.msg)
    }

    override fun write(value: ClientException, buf: ByteBuffer) {
        when (value) {
            is ClientException.Generic -> {
                buf.putInt(1)
                FfiConverterString.write(value.msg, buf)
                FfiConverterOptionalString.write(value.details, buf)
            }
            is ClientException.MatrixApi -> {
                buf.putInt(2)
                FfiConverterString.write(value.code, buf)
                FfiConverterString.write(value.msg, buf)
            }
        }
    }
}
