package io.element.android.features.migration.impl

/**
 * Runs the app's data migrations.
 */
class MigrationPresenter(
    private val migrationStore: Any?,
    private val migrations: Set<*>,
)
