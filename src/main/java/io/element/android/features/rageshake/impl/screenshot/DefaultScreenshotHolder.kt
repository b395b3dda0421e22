package io.element.android.features.rageshake.impl.screenshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

// Holds the screenshot taken for a bug report, in the application context's storage.
class DefaultScreenshotHolder(val context: Context) {
    private val file get() = File(context.filesDir, "screenshot.png")

    /** Keeps [bitmap] as the screenshot; null forgets the one kept before. */
    fun writeBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            file.delete()
        } else {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** The screenshot kept, or null when none was taken. */
    fun readBitmap(): Bitmap? = file.takeIf { it.exists() }?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
