package io.element.android.call.api

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers the call feature runs its blocking work on. */
class ElementCallDispatchers(val io: CoroutineDispatcher)
