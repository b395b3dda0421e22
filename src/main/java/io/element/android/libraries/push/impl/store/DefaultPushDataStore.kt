package io.element.android.libraries.push.impl.store

import io.element.android.libraries.core.coroutine.CoroutineDispatchers

// Keeps the push counters and history settings in a preferences data store.
class DefaultPushDataStore(private val pushDatabase: Any, private val dateFormatter: Any, private val dispatchers: CoroutineDispatchers, private val preferenceDataStoreFactory: Any)
