package io.element.android.libraries.matrix.api.user

/** A Matrix user as lists show them: the raw user id and the display name, when known. */
data class MatrixUser(val userId: String, val displayName: String? = null)
