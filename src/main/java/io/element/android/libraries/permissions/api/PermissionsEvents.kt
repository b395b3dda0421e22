package io.element.android.libraries.permissions.api

/** What a permission screen asks of its permissions presenter. */
sealed interface PermissionsEvents {
    data object RequestPermissions : PermissionsEvents
}
