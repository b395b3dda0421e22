package io.element.android.features.migration.impl.migrations

import java.io.File

/**
 * Migrations of the sessions' files under [directory]; [classId] picks which: 0 is given the base
 * directory and 1 the cache directory.
 */
class AppMigration05(
    private val sessionStore: Any?,
    private val directory: File,
    private val classId: Int,
)
