package io.element.encrypteddb.passphrase

import android.content.Context
import androidx.core.content.edit
import java.security.SecureRandom

/**
 * Gives each encrypted database a random secret: 32 random bytes in hex, made the first time the
 * database's name is asked for and kept in the app's preferences.
 */
class RandomDatabaseSecretProvider(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("database_secrets", Context.MODE_PRIVATE)

    @Synchronized
    fun provide(databaseName: String): String =
        preferences.getString(databaseName, null) ?: ByteArray(32).also { SecureRandom().nextBytes(it) }
            .joinToString("") { "%02x".format(it) }
            .also { preferences.edit(commit = true) { putString(databaseName, it) } }
}
