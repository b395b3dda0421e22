package io.element.android.features.cachecleaner.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import java.io.File
import kotlinx.coroutines.CoroutineScope

// Cleans the app's cache directory, in the app scope, on the dispatchers it is given.
class DefaultCacheCleaner(
    private val scope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    private val cacheDir: File,
)
