package io.element.android.features.call.impl

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The entry point through which other flows start or join a call. The app graph builds it from
 * five inputs; the third is the merged holder of the context, the call controllers and the app
 * scope.
 */
class DefaultElementCallEntryPoint(
    private val context: Context,
    private val activeCallManager: Any?,
    private val callDependencies: Any?,
    private val featureFlagService: Any,
    private val appCoroutineScope: CoroutineScope,
)
