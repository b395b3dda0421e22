package io.element.android.libraries.matrix.impl.auth.qrlogin

import org.gallarel.rustcomponents.sdk.QrCodeData

/**
 * Makes the QR code login data from a scanned code.
 */
class RustQrCodeLoginDataFactory {
    fun parseQrCodeData(bytes: ByteArray): Result<QrCodeData> = runCatching { QrCodeData.fromBytes(bytes) }
}
