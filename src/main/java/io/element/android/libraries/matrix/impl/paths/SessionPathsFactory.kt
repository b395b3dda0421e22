package io.element.android.libraries.matrix.impl.paths

import java.io.File

/**
 * Makes the paths where a session keeps its files: under the base directory and the cache directory.
 */
class SessionPathsFactory(
    private val baseDirectory: File,
    private val cacheDirectory: File,
)
