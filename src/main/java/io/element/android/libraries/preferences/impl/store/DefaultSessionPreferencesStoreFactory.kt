package io.element.android.libraries.preferences.impl.store

import android.content.Context
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope

// Makes the preferences store of each session; one store per session, kept while the factory lives.
class DefaultSessionPreferencesStoreFactory(
    private val context: Context,
    private val sessionObserver: DefaultSessionObserver,
) {
    private val cache = ConcurrentHashMap<String, DefaultSessionPreferencesStore>()

    fun get_a4Af_BQ(sessionId: String, sessionCoroutineScope: CoroutineScope): DefaultSessionPreferencesStore =
        cache.getOrPut(sessionId) { DefaultSessionPreferencesStore(context, sessionId, sessionCoroutineScope) }
}
