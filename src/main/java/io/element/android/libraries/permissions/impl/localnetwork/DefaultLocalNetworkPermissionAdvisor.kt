package io.element.android.libraries.permissions.impl.localnetwork

/**
 * Tells whether the local network permission should be asked for.
 */
class DefaultLocalNetworkPermissionAdvisor(
    // What the graph builds with DefaultShareEntryPoint.MetroFactory(DefaultShareEntryPoint.MetroFactory(28)); no file of this tree names it.
    private val permissionSource: Any?,
    private val permissionStateProvider: Any?,
    private val buildVersionSdkIntProvider: Any?,
)
