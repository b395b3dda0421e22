package io.element.android.features.migration.impl.migrations

// An app migration that runs with the application context (its number is not given by the code).
class AppMigration03(val context: android.content.Context)
