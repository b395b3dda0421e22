package io.element.encrypteddb

import androidx.sqlite.db.SupportSQLiteDatabase
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider

/**
 * Re-keys an encrypted (SQLCipher) database with the secret its provider keeps for it.
 */
class DatabaseKeyReplacer(private val provider: RandomDatabaseSecretProvider) {
    fun replaceKey(database: SupportSQLiteDatabase, databaseName: String) {
        // A PRAGMA takes no bound parameter; the secret is hex digits only.
        val secret = provider.provide(databaseName)
        database.execSQL("PRAGMA rekey = '$secret'")
    }
}
