package io.element.android.libraries.matrix.impl.auth

import io.element.android.libraries.matrix.api.auth.MatrixAuthenticationService

// Logs in to Matrix homeservers. Two inputs the code does not name (mxcInput, logoutEntryInput)
// are named after the bindings that give them.
class RustMatrixAuthenticationService(
    val sessionPathsFactory: Any,
    val coroutineDispatchers: Any,
    val sessionStore: Any,
    val rustMatrixClientFactory: Any,
    val mxcInput: Any,
    val oAuthConfigurationProvider: Any,
    val enterpriseService: Any,
    val featureFlagService: Any,
    val logoutEntryInput: Any,
) : MatrixAuthenticationService
