package io.element.android.libraries.matrix.ui.model

/** Who sent an invite: their user id and display name, when known. */
data class InviteSender(val userId: String, val displayName: String?)
