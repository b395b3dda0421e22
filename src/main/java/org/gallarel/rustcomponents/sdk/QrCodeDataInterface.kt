/*
 * Declares the read-only queries on QR code data: base URL, intent, server name, and its Base64
 * and raw-byte forms.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.QrCodeIntent

public interface QrCodeDataInterface {
    fun `baseUrl`(): String?

    fun `intent`(): QrCodeIntent

    fun `serverName`(): String?

    fun `toBase64`(): String

    fun `toBytes`(): ByteArray

    companion object
}
