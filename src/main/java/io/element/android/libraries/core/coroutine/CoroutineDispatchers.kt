package io.element.android.libraries.core.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's services run their work on, as the app graph provides them.
 */
class CoroutineDispatchers(val io: CoroutineDispatcher = Dispatchers.IO)
