/*
 * Runs a database upgrade step: it logs the version range and replaces the encryption key when
 * that range covers one specific version. classId picks which database and which version apply.
 * Both entry points funnel into the Function3 invoke, so they apply the same rule.
 */
package io.element.android.libraries.push.impl.history.di;

import androidx.sqlite.db.SupportSQLiteDatabase;

import io.element.encrypteddb.DatabaseKeyReplacer;
import io.element.encrypteddb.passphrase.RandomDatabaseSecretProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import timber.log.Timber;

public final class PushHistoryMigration implements Function3 {
    /**
     * 0 handles push_database at version 2; any other value handles session_database at version
     * 11.
     */
    public final int classId;
    public final RandomDatabaseSecretProvider provider;

    public PushHistoryMigration(RandomDatabaseSecretProvider randomDatabaseSecretProvider, int classId) {
        this.classId = classId;
        this.provider = randomDatabaseSecretProvider;
    }

    /** The migration of a database that a framework open helper upgrades (the session database's). */
    public final Object invoke(android.database.sqlite.SQLiteDatabase database, int fromVersion, int toVersion) {
        // Wraps the platform database so this overload reaches the same switch logic.
        return invoke(new androidx.sqlite.db.framework.FrameworkSQLiteDatabase(database), fromVersion, toVersion);
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object databaseObject, Object fromVersionObject, Object toVersionObject) {
        switch (this.classId) {
            case 0:
                SupportSQLiteDatabase database = (SupportSQLiteDatabase) databaseObject;
                int intValue = ((Integer) fromVersionObject).intValue();
                int intValue2 = ((Integer) toVersionObject).intValue();
                // Throws on a null database before anything is logged.
                database.getClass();
                Timber.Forest.d("Migrating push_database database from version " + intValue + " to " + intValue2, new Object[0]);
                // The key is replaced only when from <= 2 <= to: 1→3 and 2→2 replace it, 3→4 does
                // not.
                if (intValue <= 2) {
                    if (2 <= intValue2) {
                        // Each call builds a new replacer on the shared secret provider and passes
                        // it the database name.
                        new DatabaseKeyReplacer(this.provider).replaceKey(database, "push_database");
                    }
                }
                return Unit.INSTANCE;
            default:
                SupportSQLiteDatabase database2 = (SupportSQLiteDatabase) databaseObject;
                intValue = ((Integer) fromVersionObject).intValue();
                int intValue3 = ((Integer) toVersionObject).intValue();
                database2.getClass();
                Timber.Forest.d("Migrating session_database database from version " + intValue + " to " + intValue3, new Object[0]);
                // Same rule at version 11: 10→12 replaces the key, 12→13 does not.
                if (intValue <= 11) {
                    if (11 <= intValue3) {
                        new DatabaseKeyReplacer(this.provider).replaceKey(database2, "session_database");
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
