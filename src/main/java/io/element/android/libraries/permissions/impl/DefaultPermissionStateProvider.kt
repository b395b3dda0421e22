package io.element.android.libraries.permissions.impl

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

// Whether a permission is granted (asked of the system) and whether it was asked or denied (the store).
class DefaultPermissionStateProvider(
    private val context: Context,
    private val permissionsStore: Any,
) {
    private val store get() = permissionsStore as DefaultPermissionsStore

    fun isPermissionGranted(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    fun setPermissionAsked(permission: String, value: Boolean) = store.setPermissionAsked(permission, value)

    fun isPermissionAsked(permission: String) = store.isPermissionAsked(permission)
}
