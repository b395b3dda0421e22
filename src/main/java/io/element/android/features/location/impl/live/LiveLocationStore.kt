package io.element.android.features.location.impl.live

/**
 * Keeps a session's live location shares, in the store named after the session's user.
 */
class LiveLocationStore(
    private val preferencesDataStoreFactory: Any?,
    private val userId: String,
)
