package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

sealed class HumanQrLoginException(message: String) : kotlin.Exception(message) {
    // The check code is not one the other device can show (two decimal digits).
    class InvalidCheckCode(message: String) : HumanQrLoginException(message)

    // The check code was already sent; the login goes on or has failed on the other device.
    class AlreadySent(message: String) : HumanQrLoginException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<HumanQrLoginException> {
        override fun lift(error_buf: RustBuffer.ByValue): HumanQrLoginException = FfiConverterTypeHumanQrLoginError.lift(error_buf)
    }
}

public object FfiConverterTypeHumanQrLoginError : FfiConverterRustBuffer<HumanQrLoginException> {
    override fun read(buf: ByteBuffer): HumanQrLoginException =
        when (buf.getInt()) {
            1 -> HumanQrLoginException.InvalidCheckCode(FfiConverterString.read(buf))
            2 -> HumanQrLoginException.AlreadySent(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    override fun allocationSize(value: HumanQrLoginException) = 4UL + FfiConverterString.allocationSize(value.message.orEmpty())

    override fun write(value: HumanQrLoginException, buf: ByteBuffer) {
        buf.putInt(
            when (value) {
                is HumanQrLoginException.InvalidCheckCode -> 1
                is HumanQrLoginException.AlreadySent -> 2
            },
        )
        FfiConverterString.write(value.message.orEmpty(), buf)
    }
}
