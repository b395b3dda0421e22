package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

// Whether a QR code is shown by a new device to log in, or by a signed-in device to let a new
// device log in.
enum class QrCodeIntent {
    LOGIN, RECIPROCATE;

    companion object
}

public object FfiConverterTypeQrCodeIntent : FfiConverterRustBuffer<QrCodeIntent> {
    override fun read(buf: ByteBuffer) =
        try {
            QrCodeIntent.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: QrCodeIntent) = 4UL

    override fun write(value: QrCodeIntent, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
