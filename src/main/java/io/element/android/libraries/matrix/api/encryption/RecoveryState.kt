package io.element.android.libraries.matrix.api.encryption

/** The state of the session's key recovery, in the order its readers rely on. */
enum class RecoveryState {
    UNKNOWN,
    WAITING_FOR_SYNC,
    DISABLED,
    INCOMPLETE,
    ENABLED,
}
