/*
 * Tests the Encryption wrapper over an SdkStandIn encryption object tied to a room list service
 * with one room where me and bob are joined. One test enables recovery and uses the returned key
 * to recover, checking the listener callbacks and the verification state. The other checks that
 * waiting for backup steady state needs backups enabled, and that user identities resolve only for
 * known members.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class EncryptionTest {
    private val me = "@me:example.org"
    /**
     * The room's members decide which user ids userIdentity can resolve in the second test: bob is
     * a member and the stranger is not.
     */
    private val serviceHandle = SdkStandIn.roomListService(me, listOf(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join, "@bob:example.org" to MembershipState.Join))))
    private val encryption = Encryption(UniffiWithHandle, SdkStandIn.encryption(serviceHandle))

    @Test
    fun enablingRecoveryGivesAKeyThatRecoversAndVerifiesTheSession() = runBlocking<Unit> {
        val progress = mutableListOf<EnableRecoveryProgress>()
        val states = mutableListOf<RecoveryState>()
        encryption.recoveryStateListener(object : RecoveryStateListener {
            override fun onUpdate(status: RecoveryState) {
                states += status
            }
        })
        // The progress listener sees steps while enableRecovery runs; its last step must be Done
        // carrying the same key the call returns. The state listener sees ENABLED exactly once.
        val key = encryption.enableRecovery(false, null, object : EnableRecoveryProgressListener {
            override fun onUpdate(status: EnableRecoveryProgress) {
                progress += status
            }
        })
        assertEquals(EnableRecoveryProgress.Done(key), progress.last())
        assertEquals(listOf(RecoveryState.ENABLED), states)
        assertEquals(BackupState.ENABLED, encryption.backupState())

        // A wrong key is rejected with SecretStorage and leaves the session unverified. Only the
        // correct key turns verificationState to VERIFIED.
        assertThrows(RecoveryException.SecretStorage::class.java) { runBlocking { encryption.recover("not the key") } }
        assertEquals(VerificationState.UNVERIFIED, encryption.verificationState())
        encryption.recover(key)
        assertEquals(VerificationState.VERIFIED, encryption.verificationState())

        // recoverAndReset returns a new key, and the old key is afterwards refused like any wrong
        // key.
        val newKey = encryption.recoverAndReset(key)
        assertNotEquals(key, newKey)
        assertThrows(RecoveryException.SecretStorage::class.java) { runBlocking { encryption.recover(key) } }
    }

    @Test
    fun backupSteadyStateNeedsABackupAndUserIdentitiesAreKnownMembersOnly() = runBlocking<Unit> {
        // Before enableBackups, waiting for steady state fails at once with BackupDisabled. After
        // it, the listener receives a single Done.
        assertThrows(SteadyStateException.BackupDisabled::class.java) { runBlocking { encryption.waitForBackupUploadSteadyState(null) } }
        encryption.enableBackups()
        val uploads = mutableListOf<BackupUploadState>()
        encryption.waitForBackupUploadSteadyState(object : BackupSteadyStateListener {
            override fun onUpdate(status: BackupUploadState) {
                uploads += status
            }
        })
        assertEquals(listOf(BackupUploadState.Done), uploads)

        // userIdentity answers only for room members. An unknown user yields null rather than an
        // error, even with the second argument true.
        assertNotNull(encryption.userIdentity("@bob:example.org", false))
        assertNull(encryption.userIdentity("@stranger:example.org", true))
        assertNotNull(encryption.resetIdentity())
    }
}
