/*
 * Models recovery failures as two subclasses carrying a message. It encodes them as a 4-byte tag,
 * 1 for SecretStorage or 2 for Client, followed by the message string. The companion ErrorHandler
 * routes error buffers from native calls through FfiConverterTypeRecoveryError.lift, so a failed
 * call surfaces as the matching subclass.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Why a recovery call failed: the secret storage (a wrong key, missing secrets) or the client.
sealed class RecoveryException(val `msg`: String) : kotlin.Exception("msg=$msg") {
    class SecretStorage(`msg`: String) : RecoveryException(`msg`)
    class Client(`msg`: String) : RecoveryException(`msg`)

    /**
     * Used as the error handler for native calls, turning their error buffer into a thrown
     * RecoveryException.
     */
    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RecoveryException> {
        override fun lift(error_buf: RustBuffer.ByValue): RecoveryException = FfiConverterTypeRecoveryError.lift(error_buf)
    }
}

public object FfiConverterTypeRecoveryError : FfiConverterRustBuffer<RecoveryException> {
    /**
     * Tags other than 1 and 2 throw RuntimeException instead of guessing a subclass.
     */
    override fun read(buf: ByteBuffer): RecoveryException =
        when (buf.getInt()) {
            1 -> RecoveryException.SecretStorage(FfiConverterString.read(buf))
            2 -> RecoveryException.Client(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * The size is the same for both subclasses: 4 tag bytes plus the message string.
     */
    override fun allocationSize(value: RecoveryException) = 4UL + FfiConverterString.allocationSize(value.msg)

    override fun write(value: RecoveryException, buf: ByteBuffer) {
        // The exhaustive when over the sealed class gives each subclass its own tag. Adding a
        // subclass forces a new branch here.
        buf.putInt(
            when (value) {
                is RecoveryException.SecretStorage -> 1
                is RecoveryException.Client -> 2
            },
        )
        FfiConverterString.write(value.msg, buf)
    }
}
