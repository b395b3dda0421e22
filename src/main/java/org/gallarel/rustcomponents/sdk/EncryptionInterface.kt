/*
 * Declares the encryption operations a client offers over backups, recovery, verification,
 * dehydrated devices and identities. The three state getters and stopDehydratedDevices run
 * synchronously. The four ...Listener methods each take a listener and return a TaskHandle. All
 * other methods are suspend functions and must be called from a coroutine.
 */
package org.gallarel.rustcomponents.sdk

public interface EncryptionInterface {
    fun backupState(): BackupState

    fun backupStateListener(listener: BackupStateListener): TaskHandle

    fun dehydratedDeviceEventListener(listener: DehydratedDeviceEventListener): TaskHandle

    fun recoveryState(): RecoveryState

    fun recoveryStateListener(listener: RecoveryStateListener): TaskHandle

    fun stopDehydratedDevices()

    fun verificationState(): VerificationState

    fun verificationStateListener(listener: VerificationStateListener): TaskHandle

    suspend fun backupExistsOnServer(): Boolean

    suspend fun createDehydratedDevice(displayName: String?, pickleKey: String): String

    suspend fun curve25519Key(): String?

    suspend fun deleteDehydratedDevice()

    suspend fun disableRecovery()

    suspend fun ed25519Key(): String?

    suspend fun enableBackups()

    /**
     * progressListener receives EnableRecoveryProgress values through its onUpdate method while
     * recovery is enabled.
     */
    suspend fun enableRecovery(waitForBackupsToUpload: kotlin.Boolean, passphrase: String?, progressListener: EnableRecoveryProgressListener): String

    suspend fun hasDevicesToVerifyAgainst(): Boolean

    suspend fun importSecretsBundle(secretsBundle: SecretsBundleWithUserId)

    suspend fun isDehydratedDeviceSupported(): Boolean

    suspend fun isLastDevice(): Boolean

    suspend fun recover(recoveryKey: String)

    suspend fun recoverAndFixBackup(recoveryKey: String)

    suspend fun recoverAndReset(oldRecoveryKey: String): String

    suspend fun rehydrateDehydratedDevice(pickleKey: String): Boolean

    suspend fun resetIdentity(): IdentityResetHandle?

    suspend fun resetRecoveryKey(): String

    suspend fun startDehydratedDevices(recoveryKey: String, settings: StartDehydratedDevicesSettings)

    suspend fun userIdentity(userId: String, fallbackToServer: kotlin.Boolean): UserIdentity?

    suspend fun waitForBackupUploadSteadyState(progressListener: BackupSteadyStateListener?)

    suspend fun waitForE2eeInitializationTasks()
    /**
     * The empty companion object lets callers declare extension functions on
     * EncryptionInterface.Companion.
     */
    companion object
}
