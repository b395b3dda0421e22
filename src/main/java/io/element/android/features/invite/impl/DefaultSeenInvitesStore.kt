/*
 * Keeps a session's context, session id, coroutine scope and session observer as private values
 * given at construction.
 */
package io.element.android.features.invite.impl

import android.content.Context
import io.element.android.libraries.sessionstorage.impl.observer.DefaultSessionObserver
import kotlinx.coroutines.CoroutineScope

class DefaultSeenInvitesStore(
    private val context: Context,
    private val sessionId: String,
    private val sessionCoroutineScope: CoroutineScope,
    private val sessionObserver: DefaultSessionObserver,
)
