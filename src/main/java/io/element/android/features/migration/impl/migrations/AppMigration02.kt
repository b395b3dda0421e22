package io.element.android.features.migration.impl.migrations

/**
 * Migrations of the sessions' data; [classId] picks which: 0 takes the session preferences store
 * factory, 1 the Matrix client provider and 2 the work manager scheduler as [dependency].
 */
class AppMigration02(
    private val sessionStore: Any?,
    private val dependency: Any?,
    private val classId: Int,
)
