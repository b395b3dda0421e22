package io.element.android.libraries.sessionstorage.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The database of the signed-in sessions: one row a session, with its homeserver, access token and device. */
class SessionDatabase(context: Context) : SQLiteOpenHelper(context, "session_database.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE SessionData (userId TEXT NOT NULL PRIMARY KEY, isTokenValid INTEGER NOT NULL DEFAULT 1, " +
                "homeserverUrl TEXT, accessToken TEXT, deviceId TEXT)",
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
