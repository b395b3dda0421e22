package io.element.android.libraries.matrix.impl

import io.element.android.libraries.matrix.impl.encryption.RustEncryptionService
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener
import org.gallarel.rustcomponents.sdk.Encryption
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.UniffiWithHandle
import org.gallarel.rustcomponents.sdk.VerificationState
import org.junit.Assert.assertEquals
import org.junit.Test

class EncryptionStatusServicesTest {
    @Test
    fun recoveryAndVerificationFlowsFollowTheSession() = runBlocking<Unit> {
        val me = "@me:example.org"
        val encryption = Encryption(UniffiWithHandle, SdkStandIn.encryption(SdkStandIn.roomListService(me, listOf(StandInRoom("!r:example.org", "Room", emptyMap())))))
        val encryptionService = RustEncryptionService(encryption)
        val verificationService = RustSessionVerificationService(encryption)
        assertEquals(RecoveryState.DISABLED, encryptionService.recoveryStateStateFlow.value)
        assertEquals(VerificationState.UNVERIFIED, verificationService.sessionVerifiedStatus.value)

        val key = encryption.enableRecovery(false, null, object : EnableRecoveryProgressListener {
            override fun onUpdate(status: EnableRecoveryProgress) = Unit
        })
        encryption.recover(key)
        assertEquals(RecoveryState.ENABLED, encryptionService.recoveryStateStateFlow.value)
        assertEquals(VerificationState.VERIFIED, verificationService.sessionVerifiedStatus.value)
    }
}
