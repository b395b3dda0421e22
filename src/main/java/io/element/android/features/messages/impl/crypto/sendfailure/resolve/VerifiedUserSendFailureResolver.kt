package io.element.android.features.messages.impl.crypto.sendfailure.resolve

/** Resends a message that failed to reach a verified user, after resolving the failure or as it is. */
interface VerifiedUserSendFailureResolver {
    suspend fun resend(): Result<Unit>

    suspend fun resolveAndResend(): Result<Unit>
}
