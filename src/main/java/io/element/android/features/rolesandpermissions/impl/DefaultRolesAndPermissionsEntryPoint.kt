package io.element.android.features.rolesandpermissions.impl

/** Opens a room's roles and permissions; the space settings flow is given one. */
class DefaultRolesAndPermissionsEntryPoint
