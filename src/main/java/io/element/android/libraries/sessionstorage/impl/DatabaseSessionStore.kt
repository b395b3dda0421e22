package io.element.android.libraries.sessionstorage.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.sessionstorage.api.LoggedInState
import io.element.android.libraries.sessionstorage.api.SessionStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Keeps the signed-in sessions in the session database; the latest one decides the logged-in
 * state, read again after each change.
 */
class DatabaseSessionStore(
    private val database: Any,
    private val dispatchers: CoroutineDispatchers,
) : SessionStore {
    private val changes = MutableStateFlow(0)

    override fun loggedInStateFlow(): Flow<LoggedInState> = changes.map {
        val db = (database as SessionDatabase).readableDatabase
        db.rawQuery("SELECT userId, isTokenValid FROM SessionData ORDER BY rowid DESC LIMIT 1", null).use { cursor ->
            if (cursor.moveToFirst()) LoggedInState.LoggedIn(cursor.getString(0), cursor.getInt(1) != 0) else LoggedInState.NotLoggedIn
        }
    }.distinctUntilChanged().flowOn(dispatchers.io)

    /** Keeps a new session (or replaces the user's earlier one) and tells the observers. */
    fun addSession(userId: String, homeserverUrl: String, accessToken: String, deviceId: String) {
        val values = ContentValues().apply {
            put("userId", userId)
            put("isTokenValid", 1)
            put("homeserverUrl", homeserverUrl)
            put("accessToken", accessToken)
            put("deviceId", deviceId)
        }
        (database as SessionDatabase).writableDatabase.insertWithOnConflict("SessionData", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        changes.update { it + 1 }
    }

    /** The user's stored session: homeserver, access token and device (each null where not stored); null when there is none. */
    fun getSession(userId: String): List<String?>? =
        (database as SessionDatabase).readableDatabase
            .rawQuery("SELECT homeserverUrl, accessToken, deviceId FROM SessionData WHERE userId = ?", arrayOf(userId)).use { cursor ->
                if (cursor.moveToFirst()) listOf(cursor.getString(0), cursor.getString(1), cursor.getString(2)) else null
            }

    /** The users of the stored sessions. */
    fun userIds(): List<String> =
        (database as SessionDatabase).readableDatabase.rawQuery("SELECT userId FROM SessionData", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    /** Forgets the user's session, and tells the observers. */
    fun removeSession(userId: String) {
        (database as SessionDatabase).writableDatabase.delete("SessionData", "userId = ?", arrayOf(userId))
        changes.update { it + 1 }
    }

    /** Marks the user's session as one whose token the homeserver refuses, and tells the observers. */
    fun setTokenInvalid(userId: String) {
        (database as SessionDatabase).writableDatabase.execSQL("UPDATE SessionData SET isTokenValid = 0 WHERE userId = ?", arrayOf(userId))
        changes.update { it + 1 }
    }
}
