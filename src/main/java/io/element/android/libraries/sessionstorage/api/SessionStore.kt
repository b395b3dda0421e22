package io.element.android.libraries.sessionstorage.api

import kotlinx.coroutines.flow.Flow

/** Where the signed-in sessions are kept; the root navigation follows its state. */
interface SessionStore {
    fun loggedInStateFlow(): Flow<LoggedInState>
}

sealed interface LoggedInState {
    object NotLoggedIn : LoggedInState

    data class LoggedIn(val sessionId: String, val isTokenValid: Boolean) : LoggedInState
}
