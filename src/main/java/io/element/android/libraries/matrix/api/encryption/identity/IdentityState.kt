package io.element.android.libraries.matrix.api.encryption.identity

/** How far a user's identity is trusted, as the SDK reports it. */
enum class IdentityState { Pinned, PinViolation, Verified, VerificationViolation }
