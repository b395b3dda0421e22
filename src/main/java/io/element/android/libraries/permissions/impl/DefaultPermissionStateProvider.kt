package io.element.android.libraries.permissions.impl

import android.content.Context

class DefaultPermissionStateProvider(
    private val context: Context,
    private val permissionsStore: Any,
)
