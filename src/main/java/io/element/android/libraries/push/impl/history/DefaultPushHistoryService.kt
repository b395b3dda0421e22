package io.element.android.libraries.push.impl.history

import android.content.Context

// Keeps the history of the pushes received.
class DefaultPushHistoryService(
    val pushDatabase: Any,
    val systemClock: Any,
    val coroutineDispatchers: Any,
    val context: Context,
)
