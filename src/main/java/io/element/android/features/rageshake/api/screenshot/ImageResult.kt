package io.element.android.features.rageshake.api.screenshot

import android.graphics.Bitmap

/** The outcome of taking a screenshot, handed to the callback that asked for it. */
interface ImageResult {
    data class Success(val data: Bitmap) : ImageResult

    data class Error(val exception: Exception) : ImageResult
}
