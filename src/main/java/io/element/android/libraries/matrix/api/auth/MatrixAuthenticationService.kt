package io.element.android.libraries.matrix.api.auth

// Signs users in to their homeserver.
interface MatrixAuthenticationService
