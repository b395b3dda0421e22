package io.element.android.libraries.sessionstorage.impl

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.LoggedInState
import io.element.android.libraries.sessionstorage.api.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** Keeps the signed-in sessions in the session database; the latest one decides the logged-in state. */
class DatabaseSessionStore(
    private val database: Any,
    private val dispatchers: CoroutineDispatchers,
) : SessionStore {
    override fun loggedInStateFlow(): Flow<LoggedInState> = flow {
        val db = (database as SessionDatabase).readableDatabase
        val state = db.rawQuery("SELECT userId, isTokenValid FROM SessionData ORDER BY rowid DESC LIMIT 1", null).use { cursor ->
            if (cursor.moveToFirst()) LoggedInState.LoggedIn(cursor.getString(0), cursor.getInt(1) != 0) else LoggedInState.NotLoggedIn
        }
        emit(state)
    }.flowOn(dispatchers.io)
}
