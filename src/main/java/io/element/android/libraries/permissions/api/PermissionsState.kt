package io.element.android.libraries.permissions.api

/**
 * The state of one runtime permission, with the sink that takes the screen's events about it.
 */
data class PermissionsState(
    val permission: String,
    val permissionGranted: Boolean,
    val shouldShowRationale: Boolean,
    val permissionAlreadyAsked: Boolean,
    val permissionAlreadyDenied: Boolean,
    val showDialog: Boolean,
    val eventSink: (Any) -> Unit,
)
