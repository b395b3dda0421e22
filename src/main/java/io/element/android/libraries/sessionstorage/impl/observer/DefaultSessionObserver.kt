/*
 * Turns the session store's logged-in state flow into a flow of booleans: true while the state is
 * LoggedIn, false for any other state. Repeats are dropped, so a run of LoggedIn, LoggedIn, then
 * another state reaches collectors as true, false.
 */
package io.element.android.libraries.sessionstorage.impl.observer

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.LoggedInState
import io.element.android.libraries.sessionstorage.impl.DatabaseSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DefaultSessionObserver(
    private val sessionStore: DatabaseSessionStore,
    private val coroutineScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
) {
    /** Whether a session is stored, told again as sessions are stored and removed. */
    fun hasSessions(): Flow<Boolean> = sessionStore.loggedInStateFlow().map { it is LoggedInState.LoggedIn }.distinctUntilChanged()
}
