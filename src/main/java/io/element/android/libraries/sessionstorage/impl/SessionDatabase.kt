package io.element.android.libraries.sessionstorage.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.element.android.libraries.push.impl.history.di.PushHistoryMigration
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider

/** The database of the signed-in sessions: one row a session, with its homeserver, access token and device. */
class SessionDatabase(private val context: Context) : SQLiteOpenHelper(context, "session_database.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE SessionData (userId TEXT NOT NULL PRIMARY KEY, isTokenValid INTEGER NOT NULL DEFAULT 1, " +
                "homeserverUrl TEXT, accessToken TEXT, deviceId TEXT)",
        )
    }

    // Upgrades re-key the database through PushHistoryMigration (classId 1: session_database).
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        PushHistoryMigration(RandomDatabaseSecretProvider(context), 1).invoke(db, oldVersion, newVersion)
    }
}
