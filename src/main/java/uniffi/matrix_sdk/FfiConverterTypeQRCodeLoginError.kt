/*
 * Decodes QrCodeLoginException variants from a four-byte tag from 1 to 11 followed by one string,
 * which becomes the new exception's argument. Encoding writes only that tag. The tag-to-variant
 * pairing in read and write must stay identical for the two to agree, and allocationSize reports a
 * constant 4 because write emits nothing but the tag.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeQRCodeLoginError : FfiConverterRustBuffer<QrCodeLoginException> {
    override fun read(buf: ByteBuffer): QrCodeLoginException =
        when (buf.getInt()) {
            1 ->
                QrCodeLoginException.OAuth(
                    FfiConverterString.read(buf),
                )
            2 ->
                QrCodeLoginException.LoginFailure(
                    FfiConverterString.read(buf),
                )
            3 ->
                QrCodeLoginException.UnexpectedMessage(
                    FfiConverterString.read(buf),
                )
            4 ->
                QrCodeLoginException.SecureChannel(
                    FfiConverterString.read(buf),
                )
            5 ->
                QrCodeLoginException.NotFound(
                    FfiConverterString.read(buf),
                )
            6 ->
                QrCodeLoginException.CrossProcessRefreshLock(
                    FfiConverterString.read(buf),
                )
            7 ->
                QrCodeLoginException.UserIdDiscovery(
                    FfiConverterString.read(buf),
                )
            8 ->
                QrCodeLoginException.SessionTokens(
                    FfiConverterString.read(buf),
                )
            9 ->
                QrCodeLoginException.DeviceKeyUpload(
                    FfiConverterString.read(buf),
                )
            10 ->
                QrCodeLoginException.SecretImport(
                    FfiConverterString.read(buf),
                )
            11 ->
                QrCodeLoginException.ServerReset(
                    FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * The constant 4 covers the single putInt that each write branch makes; the string that read
     * consumes after the tag is not counted here.
     */
    override fun allocationSize(value: QrCodeLoginException) = 4UL

    override fun write(
        value: QrCodeLoginException,
        buf: ByteBuffer,
    ) {
        // Each variant writes the same number that read maps back to it, e.g. ServerReset writes
        // 11. Adding a variant means adding a branch here and a matching case in read, because the
        // exhaustive `when` below stops compiling until the new variant is handled.
        when (value) {
            is QrCodeLoginException.OAuth -> {
                buf.putInt(1)
                Unit
            }
            is QrCodeLoginException.LoginFailure -> {
                buf.putInt(2)
                Unit
            }
            is QrCodeLoginException.UnexpectedMessage -> {
                buf.putInt(3)
                Unit
            }
            is QrCodeLoginException.SecureChannel -> {
                buf.putInt(4)
                Unit
            }
            is QrCodeLoginException.NotFound -> {
                buf.putInt(5)
                Unit
            }
            is QrCodeLoginException.CrossProcessRefreshLock -> {
                buf.putInt(6)
                Unit
            }
            is QrCodeLoginException.UserIdDiscovery -> {
                buf.putInt(7)
                Unit
            }
            is QrCodeLoginException.SessionTokens -> {
                buf.putInt(8)
                Unit
            }
            is QrCodeLoginException.DeviceKeyUpload -> {
                buf.putInt(9)
                Unit
            }
            is QrCodeLoginException.SecretImport -> {
                buf.putInt(10)
                Unit
            }
            is QrCodeLoginException.ServerReset -> {
                buf.putInt(11)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
