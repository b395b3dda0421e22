package io.element.android.libraries.permissions.impl.localnetwork

/**
 * Asks for the local network permission where it is needed, through the permissions presenter.
 */
class LocalNetworkPermissionGate(
    private val localNetworkPermissionAdvisor: Any?,
    private val permissionsPresenterFactory: Any?,
)
