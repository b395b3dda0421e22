/*
 * Encodes HumanQrGrantLoginException as an Int variant tag from 1 to 12. Decoding reads the tag
 * and then a string for every variant, and passes that string to the variant's constructor.
 * Encoding writes only the tag, and allocationSize reports a constant four bytes. The tag numbers
 * in read and write are paired by hand; for example, Expired is 10 on both sides.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHumanQrGrantLoginError: FfiConverterRustBuffer<HumanQrGrantLoginException> {
    /**
     * Any tag outside 1 to 12 throws a RuntimeException instead of yielding an error value, and
     * the four tag bytes have already been consumed by then.
     */
    override fun read(buf: ByteBuffer): HumanQrGrantLoginException = when(buf.getInt()) {
            // Tag 1. The string that follows the tag becomes the constructor argument, and the
            // same pattern holds for tags 2 to 12.
            1 -> HumanQrGrantLoginException.DeviceIdAlreadyInUse(FfiConverterString.read(buf))
            2 -> HumanQrGrantLoginException.InvalidCheckCode(FfiConverterString.read(buf))
            3 -> HumanQrGrantLoginException.UnsupportedProtocol(FfiConverterString.read(buf))
            4 -> HumanQrGrantLoginException.MissingSecretsBackup(FfiConverterString.read(buf))
            5 -> HumanQrGrantLoginException.NotFound(FfiConverterString.read(buf))
            6 -> HumanQrGrantLoginException.Unknown(FfiConverterString.read(buf))
            7 -> HumanQrGrantLoginException.DeviceNotFound(FfiConverterString.read(buf))
            8 -> HumanQrGrantLoginException.OtherDeviceAlreadySignedIn(FfiConverterString.read(buf))
            9 -> HumanQrGrantLoginException.Cancelled(FfiConverterString.read(buf))
            10 -> HumanQrGrantLoginException.Expired(FfiConverterString.read(buf))
            11 -> HumanQrGrantLoginException.ConnectionInsecure(FfiConverterString.read(buf))
            12 -> HumanQrGrantLoginException.UnsupportedQrCodeType(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    override fun allocationSize(value: HumanQrGrantLoginException): ULong {
        // Four bytes for the Int tag alone, which matches write because write stores nothing from
        // the exception itself.
        return 4UL
    }

    override fun write(value: HumanQrGrantLoginException, buf: ByteBuffer) {
        // Each branch puts only its tag.
        when(value) {
            is HumanQrGrantLoginException.DeviceIdAlreadyInUse -> {
                buf.putInt(1)
                Unit
            }
            is HumanQrGrantLoginException.InvalidCheckCode -> {
                buf.putInt(2)
                Unit
            }
            is HumanQrGrantLoginException.UnsupportedProtocol -> {
                buf.putInt(3)
                Unit
            }
            is HumanQrGrantLoginException.MissingSecretsBackup -> {
                buf.putInt(4)
                Unit
            }
            is HumanQrGrantLoginException.NotFound -> {
                buf.putInt(5)
                Unit
            }
            is HumanQrGrantLoginException.Unknown -> {
                buf.putInt(6)
                Unit
            }
            is HumanQrGrantLoginException.DeviceNotFound -> {
                buf.putInt(7)
                Unit
            }
            is HumanQrGrantLoginException.OtherDeviceAlreadySignedIn -> {
                buf.putInt(8)
                Unit
            }
            is HumanQrGrantLoginException.Cancelled -> {
                buf.putInt(9)
                Unit
            }
            is HumanQrGrantLoginException.Expired -> {
                buf.putInt(10)
                Unit
            }
            is HumanQrGrantLoginException.ConnectionInsecure -> {
                buf.putInt(11)
                Unit
            }
            is HumanQrGrantLoginException.UnsupportedQrCodeType -> {
                // Highest tag in use. Any added variant needs the next number in both this method
                // and read.
                buf.putInt(12)
                Unit
            }
        }.let { /* this makes the `when` an expression which will require that all branches are exhaustive */ }
    }

}
