package io.element.android.libraries.matrix.impl.sync

// The session's sync, through the SDK.
class RustSyncService
