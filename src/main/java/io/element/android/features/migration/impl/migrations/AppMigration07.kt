package io.element.android.features.migration.impl.migrations

// An app migration that runs with migration 01 (its number is not given by the code).
class AppMigration07(val appMigration01: Any)
