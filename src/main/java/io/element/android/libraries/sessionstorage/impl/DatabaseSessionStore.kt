package io.element.android.libraries.sessionstorage.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers

class DatabaseSessionStore(
    private val database: Any,
    private val dispatchers: CoroutineDispatchers,
)
