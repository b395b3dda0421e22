package io.element.android.libraries.matrixmedia.impl

/**
 * Holds the image loaders of the signed-in sessions.
 */
class DefaultImageLoaderHolder(
    private val imageLoaderFactory: Any?,
    private val sessionObserver: Any?,
)
