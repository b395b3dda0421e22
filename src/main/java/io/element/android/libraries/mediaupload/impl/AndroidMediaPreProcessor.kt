package io.element.android.libraries.mediaupload.impl

import android.content.Context

// Prepares media for upload: thumbnails and compression.
class AndroidMediaPreProcessor(
    val context: Context,
    val thumbnailFactory: Any,
    val imageCompressor: Any,
    val videoCompressor: Any,
    val coroutineDispatchers: Any,
    val temporaryFiles: Any,
)
