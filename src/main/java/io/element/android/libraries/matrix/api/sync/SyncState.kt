package io.element.android.libraries.matrix.api.sync

/** The state of a session's sync with its homeserver. */
enum class SyncState { Idle, Running, Error, Terminated, Offline }
