/*
 * Holds the log files remover this app migration is constructed with.
 */
package io.element.android.features.migration.impl.migrations

class AppMigration01(private val logFilesRemover: Any)
