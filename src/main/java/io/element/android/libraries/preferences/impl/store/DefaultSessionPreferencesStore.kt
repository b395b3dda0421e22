/*
 * Holds one session's context, session id and coroutine scope;
 * DefaultSessionPreferencesStoreFactory makes one per session id and caches it.
 */
package io.element.android.libraries.preferences.impl.store

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class DefaultSessionPreferencesStore(
    private val context: Context,
    private val sessionId: String,
    private val sessionCoroutineScope: CoroutineScope,
)
