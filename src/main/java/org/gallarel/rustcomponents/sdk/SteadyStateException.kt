/*
 * Models an error raised from native code as a sealed Kotlin exception with two kinds, each
 * carrying a message. A native error buffer is lifted through the companion's handler into
 * FfiConverterTypeSteadyStateError. The converter reads a 4-byte tag, 1 for BackupDisabled and 2
 * for Connection, then the message string, and write emits the same pair.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Why waiting for the key backup to finish failed: backups are off, or the upload failed.
sealed class SteadyStateException(val `msg`: String) : kotlin.Exception("msg=$msg") {
    class BackupDisabled(`msg`: String) : SteadyStateException(`msg`)
    class Connection(`msg`: String) : SteadyStateException(`msg`)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<SteadyStateException> {
        override fun lift(error_buf: RustBuffer.ByValue): SteadyStateException = FfiConverterTypeSteadyStateError.lift(error_buf)
    }
}

public object FfiConverterTypeSteadyStateError : FfiConverterRustBuffer<SteadyStateException> {
    override fun read(buf: ByteBuffer): SteadyStateException =
        when (buf.getInt()) {
            1 -> SteadyStateException.BackupDisabled(FfiConverterString.read(buf))
            2 -> SteadyStateException.Connection(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * Every kind has the same shape, so the size is 4 for the tag plus the message.
     */
    override fun allocationSize(value: SteadyStateException) = 4UL + FfiConverterString.allocationSize(value.msg)

    override fun write(value: SteadyStateException, buf: ByteBuffer) {
        buf.putInt(
            when (value) {
                is SteadyStateException.BackupDisabled -> 1
                is SteadyStateException.Connection -> 2
            },
        )
        FfiConverterString.write(value.msg, buf)
    }
}
