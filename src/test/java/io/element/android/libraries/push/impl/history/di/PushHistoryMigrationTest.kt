package io.element.android.libraries.push.impl.history.di

import androidx.sqlite.db.SupportSQLiteDatabase
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushHistoryMigrationTest {
    private val provider = RandomDatabaseSecretProvider(RuntimeEnvironment.getApplication())

    /** The statements the migration runs on a database going from one version to another. */
    private fun migrate(classId: Int, from: Int, to: Int): List<String> {
        val statements = mutableListOf<String>()
        // Only execSQL calls are recorded; every call, recorded or not, returns null.
        val database = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SupportSQLiteDatabase::class.java)) { _, method, args ->
            if (method.name == "execSQL") statements += args[0] as String
            null
        } as SupportSQLiteDatabase
        PushHistoryMigration(provider, classId).invoke(database, from, to)
        return statements
    }

    @Test
    fun `the migration re-keys each database when its range crosses the version it names`() {
        val push = listOf("PRAGMA rekey = '${provider.provide("push_database")}'")
        val session = listOf("PRAGMA rekey = '${provider.provide("session_database")}'")
        // For class 0 the ranges 1 to 3 and 2 to 2 re-key while 3 to 4 and 1 to 1 do not, so
        // version 2 triggers the re-key.
        assertEquals(push, migrate(0, 1, 3))
        assertEquals(push, migrate(0, 2, 2))
        assertEquals(emptyList<String>(), migrate(0, 3, 4))
        assertEquals(emptyList<String>(), migrate(0, 1, 1))
        // For class 1, ranges 10 to 11 and 11 to 12 include version 11 and re-key, while 12 to 13
        // does not.
        assertEquals(session, migrate(1, 10, 11))
        assertEquals(session, migrate(1, 11, 12))
        assertEquals(emptyList<String>(), migrate(1, 12, 13))
    }
}
