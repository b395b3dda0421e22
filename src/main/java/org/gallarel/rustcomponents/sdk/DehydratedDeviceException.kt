/*
 * Models a dehydrated-device error and moves it across the native boundary as a 4-byte tag
 * followed by the message string. Only the Failed variant exists, with tag 1. ErrorHandler lifts
 * the error buffer from a failed native call through FfiConverterTypeDehydratedDeviceError.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Why a dehydrated-device call failed.
sealed class DehydratedDeviceException(val `msg`: String) : kotlin.Exception("msg=$msg") {
    class Failed(`msg`: String) : DehydratedDeviceException(`msg`)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<DehydratedDeviceException> {
        override fun lift(error_buf: RustBuffer.ByValue): DehydratedDeviceException = FfiConverterTypeDehydratedDeviceError.lift(error_buf)
    }
}

public object FfiConverterTypeDehydratedDeviceError : FfiConverterRustBuffer<DehydratedDeviceException> {
    override fun read(buf: ByteBuffer): DehydratedDeviceException =
        when (buf.getInt()) {
            1 -> DehydratedDeviceException.Failed(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * msg lives on the base class, so every variant has the same size: 4 bytes for the tag plus
     * the string.
     */
    override fun allocationSize(value: DehydratedDeviceException) = 4UL + FfiConverterString.allocationSize(value.msg)

    override fun write(value: DehydratedDeviceException, buf: ByteBuffer) {
        // The exhaustive when picks the tag, and msg is written after it for every variant.
        buf.putInt(
            when (value) {
                is DehydratedDeviceException.Failed -> 1
            },
        )
        FfiConverterString.write(value.msg, buf)
    }
}
