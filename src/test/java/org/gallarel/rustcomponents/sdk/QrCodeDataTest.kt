/*
 * Builds QR payloads by hand and checks that QrCodeData decodes both the login and reciprocate
 * intents and re-encodes the same bytes. It also checks that malformed input is rejected with a
 * Crypto decode error.
 */
package org.gallarel.rustcomponents.sdk

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import uniffi.matrix_sdk_crypto.QrCodeIntent

class QrCodeDataTest {
    /**
     * Writes the ASCII prefix MATRIX, a version byte 2, the intent byte and 32 bytes counting 0 to
     * 31. Each string then follows as a two-byte big-endian length and its UTF-8 bytes.
     */
    private fun code(intent: Int, vararg strings: String): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        out.write("MATRIX".toByteArray())
        out.write(2)
        out.write(intent)
        out.write(ByteArray(32) { it.toByte() })
        strings.forEach {
            val b = it.toByteArray()
            // shr 8 and and 0xff split the length into a high byte and a low byte; for example,
            // the 34-byte rendezvous URL gives 0x00 then 0x22.
            out.write(b.size shr 8)
            out.write(b.size and 0xff)
            out.write(b)
        }
        return out.toByteArray()
    }

    @Test
    fun decodesBothIntentsAndRejectsOtherBytes() {
        val reciprocate = code(1, "https://rendezvous.example.org/abc", "example.org")
        QrCodeData.fromBytes(reciprocate).use {
            assertEquals(QrCodeIntent.RECIPROCATE, it.intent())
            assertEquals("example.org", it.serverName())
            // baseUrl keeps the scheme and host with a trailing slash but drops the /abc path.
            assertEquals("https://rendezvous.example.org/", it.baseUrl())
            assertArrayEquals(reciprocate, it.toBytes())
        }
        QrCodeData.fromBytes(code(0, "https://r.example.org/x")).use {
            assertEquals(QrCodeIntent.LOGIN, it.intent())
            assertNull(it.serverName())
        }
        // A reciprocate code needs the server name as its second string, so a code with only the
        // URL fails, as does input without the prefix.
        assertThrows(QrCodeDecodeException.Crypto::class.java) { QrCodeData.fromBytes(code(1, "https://r.example.org/x")) }
        assertThrows(QrCodeDecodeException.Crypto::class.java) { QrCodeData.fromBytes("hello".toByteArray()) }
    }
}
