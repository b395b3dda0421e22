package io.element.android.features.migration.impl.migrations

// An app migration that runs with the log files remover (its number is not given by the code).
class AppMigration06(val logFilesRemover: Any)
