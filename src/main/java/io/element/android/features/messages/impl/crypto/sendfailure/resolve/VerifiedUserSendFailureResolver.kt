package io.element.android.features.messages.impl.crypto.sendfailure.resolve

import io.element.android.libraries.matrix.impl.room.JoinedRustRoom

/** Resends a message that failed to reach a verified user, after resolving the failure or as it is. */
interface VerifiedUserSendFailureResolver {
    suspend fun resend(): Result<Unit>

    suspend fun resolveAndResend(): Result<Unit>
}

/**
 * Resends the sends made to [room] (its send handles) through the SDK: as they are ([resend], the devices' trust
 * ignored), or once the verification is withdrawn ([resolveAndResend]); a send that still fails fails the whole.
 */
class DefaultVerifiedUserSendFailureResolver(private val room: JoinedRustRoom) : VerifiedUserSendFailureResolver {
    override suspend fun resend(): Result<Unit> = runCatching { room.sendHandles.forEach { room.innerRoom.ignoreDeviceTrustAndResend(emptyMap(), it) } }

    override suspend fun resolveAndResend(): Result<Unit> = runCatching { room.sendHandles.forEach { room.innerRoom.withdrawVerificationAndResend(emptyList(), it) } }
}
