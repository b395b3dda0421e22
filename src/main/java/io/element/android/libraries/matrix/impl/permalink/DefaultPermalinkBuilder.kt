package io.element.android.libraries.matrix.impl.permalink

/** Builds permalinks to users and rooms; the member details and user profile nodes are given one. */
class DefaultPermalinkBuilder {
    /** The matrix.to link to [userId]. */
    fun permalinkForUser(userId: String): String = "https://matrix.to/#/$userId"
}
