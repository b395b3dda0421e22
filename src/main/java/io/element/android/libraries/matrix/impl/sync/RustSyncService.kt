package io.element.android.libraries.matrix.impl.sync

// Keeps the session in sync with its homeserver.
class RustSyncService
