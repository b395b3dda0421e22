package io.element.android.libraries.matrix.impl

// Makes the Matrix clients of the sessions. The code does not name three of its inputs
// (contextInput, mxcInput, logoutEntryInput); they are named after the bindings that give them.
class RustMatrixClientFactory(
    val cacheDirectory: Any,
    val appCoroutineScope: Any,
    val coroutineDispatchers: Any,
    val sessionStore: Any,
    val userAgentProvider: Any,
    val contextInput: Any,
    val analyticsService: Any,
    val featureFlagService: Any,
    val clientBuilderProvider: Any,
    val mxcInput: Any,
    val logoutEntryInput: Any,
    val matrixClientFactory: Any,
) {
    /** The session's client over a signed-in SDK client. */
    fun create(client: org.gallarel.rustcomponents.sdk.Client): RustMatrixClient = (matrixClientFactory as RustMatrixClient.Factory).create(client)
}
