package io.element.android.libraries.matrix.api.auth

import io.element.android.libraries.matrix.api.MatrixClient

// Signs users in to their homeserver.
interface MatrixAuthenticationService {
    /** Signs in to [homeserverUrl] with a login and a password, keeps the session and returns its user id. */
    suspend fun login(homeserverUrl: String, login: String, password: String): String

    /** The client of a stored session; a session whose token the homeserver refuses is marked so in the store. */
    suspend fun restoreSession(sessionId: String): Result<MatrixClient>
}
