/*
 * Builds QR images with qrCodeBitmap, with and without a quiet zone, and reads them back with
 * ZXing's QR reader. It checks that both images hold the data and that the margin adds exactly 8
 * pixels of width.
 */
package io.element.android.libraries.qrcode

import androidx.compose.ui.graphics.toPixelMap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QrCodeTest {
    /**
     * Returns the decoded text with the image width. The PURE_BARCODE hint tells the reader the
     * image is only the code, which lets it read the bare image with no quiet zone.
     */
    private fun decode(data: String, withMargin: Boolean): Pair<String, Int> {
        val image = qrCodeBitmap(data, withMargin)
        val pixels = image.toPixelMap().buffer
        val source = RGBLuminanceSource(image.width, image.height, pixels)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
        return text to image.width
    }

    @Test
    fun `the image reads back as the data it holds, with or without its quiet zone`() {
        val data = "https://example.org/#/login?code=42"
        val (withZone, wide) = decode(data, withMargin = true)
        val (bare, narrow) = decode(data, withMargin = false)
        assertEquals(data, withZone)
        assertEquals(data, bare)
        // The quiet zone adds 8 pixels of width in all; a bare width of 25, say, gives 33 with the
        // margin.
        assertEquals(8, wide - narrow)
    }
}
