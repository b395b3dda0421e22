package io.element.android.libraries.matrix.impl.encryption

// The session's encryption (backup, recovery, identities), through the SDK.
class RustEncryptionService
