package io.element.android.features.migration.impl.migrations

// An app migration that runs with the announcement service (its number is not given by the code).
class AppMigration04(val announcementService: Any)
