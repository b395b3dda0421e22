/*
 * Stores the push history in one SQLite table through the AndroidX support open helper. Inserts,
 * queries and deletes are synchronized on the instance, so they never interleave. A new database
 * gets the table at version 2, and an older one goes through the migration instead.
 */
package io.element.android.libraries.push.impl.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import io.element.android.libraries.push.impl.history.di.PushHistoryMigration
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider

/**
 * The push database (`push_database`): the history of the pushes received. The app graph makes one
 * from the application context; upgrades go through [PushHistoryMigration] (classId 0).
 */
class PushDatabaseImpl(private val context: Context) {
    /** One push as kept. */
    class PushHistoryRow(
        val pushDate: Long, val providerInfo: String, val eventId: String?, val roomId: String?,
        val sessionId: String?, val hasBeenResolved: Boolean, val comment: String?,
    )

    /**
     * Built on first access; the file itself is opened only when a readable or writable database
     * is first requested.
     */
    private val helper by lazy {
        val callback = object : SupportSQLiteOpenHelper.Callback(VERSION) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                // hasBeenResolved is kept as 0 or 1, since SQLite has no boolean type.
                db.execSQL(
                    "CREATE TABLE PushHistory (pushDate INTEGER NOT NULL, providerInfo TEXT NOT NULL, eventId TEXT, roomId TEXT, " +
                        "sessionId TEXT, hasBeenResolved INTEGER NOT NULL, comment TEXT)",
                )
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // A new migration is made for each upgrade, with a secret provider built from the
                // context, and it is given the database and both versions.
                PushHistoryMigration(RandomDatabaseSecretProvider(context), 0).invoke(db, oldVersion, newVersion)
            }
        }
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("push_database.db").callback(callback).build(),
        )
    }

    /**
     * Locks the instance, so a write cannot run while a select is still reading its cursor.
     */
    @Synchronized
    fun insertPushHistory(row: PushHistoryRow) {
        // Bound arguments keep provider info and comments that contain quotes out of the SQL text.
        helper.writableDatabase.execSQL(
            "INSERT INTO PushHistory (pushDate, providerInfo, eventId, roomId, sessionId, hasBeenResolved, comment) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>(row.pushDate, row.providerInfo, row.eventId, row.roomId, row.sessionId, if (row.hasBeenResolved) 1 else 0, row.comment),
        )
    }

    /** The pushes received, newest first. */
    @Synchronized
    fun selectPushHistory(): List<PushHistoryRow> =
        helper.readableDatabase.query("SELECT pushDate, providerInfo, eventId, roomId, sessionId, hasBeenResolved, comment FROM PushHistory ORDER BY pushDate DESC, rowid DESC").use { c ->
            List(c.count) {
                // The cursor starts before the first row, so each of the count iterations moves
                // once before reading; columns are read by their position in the SELECT.
                c.moveToNext()
                // Any nonzero hasBeenResolved reads back as true.
                PushHistoryRow(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getInt(5) != 0, c.getString(6))
            }
        }

    /**
     * Deletes every row but keeps the table.
     */
    @Synchronized
    fun removeAllPushHistory() = helper.writableDatabase.execSQL("DELETE FROM PushHistory")

    private companion object {
        // Version 2 is the version from which the database is keyed with its own secret.
        const val VERSION = 2
    }
}
