/*
 * Wraps a native encryption object, reached through a Long handle, and exposes its operations as
 * Kotlin calls, most of them suspending. Every method goes through callWithHandle, which raises
 * callCounter so the native object cannot be freed mid-call, hands the block a handle cloned by
 * uniffiCloneHandle, and lowers the counter again afterwards. Suspending methods start a native
 * future inside that block and pass it, with matching poll, complete, free and lift functions and
 * an error handler, to uniffiRustCallAsync. Plain methods fill a UniffiRustCallStatus, check it
 * with uniffiCheckCallStatus and lift the raw value afterwards. destroy or close drops the
 * object's own count, so the handle is freed by whichever of destroy and the in-flight calls
 * finishes last, or through the cleaner registered in the constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements EncryptionInterface by forwarding each member to a native function. Its two
 * constructors separate real instances, which own a handle and a cleaner registration, from
 * NoHandle instances, which have handle 0 and no cleanup. Any method on a NoHandle instance that
 * needs the handle throws, because uniffiCloneHandle rejects 0.
 */
open class Encryption : Disposable, AutoCloseable, EncryptionInterface {

    /**
     * Set once by destroy. It gates the single decrement of the initial count and is what
     * uniffiIsDestroyed reports, even while calls that began earlier still keep the handle alive.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Counts the object's own reference (the initial 1) plus each call currently inside
     * callWithHandle; 0 means the native object has been freed and no call may start. Example: a
     * fresh object holds 1, two concurrent calls raise it to 3, destroy drops it to 2, and when
     * both calls finish it reaches 0 and clean() runs.
     */
    private val callCounter = AtomicLong(1L)

    /**
     * Opaque native value; 0 marks a NoHandle instance. Inside this class it is only tested
     * against 0, cloned by uniffiCloneHandle, or handed to UniffiCleanAction to be freed.
     */
    val handle: Long
    /**
     * Null only for NoHandle instances, so the ?.clean() calls on it do nothing there.
     */
    val cleanable: UniffiCleaner.Cleanable?

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The action receives only the handle value, not this, so the registration itself does not
        // keep this object reachable. Calling clean() on the returned cleanable is how the counter
        // logic frees the handle once the count hits zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        // Handle 0 and a null cleanable mean destroy and close complete without freeing anything,
        // while any call through callWithHandle fails in uniffiCloneHandle.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Empty, but its presence lets companion extension functions be declared on Encryption
     * elsewhere.
     */
    companion object {}

    /**
     * Returns whatever the block returns. For the suspending methods that is the native future, so
     * the counter protects only the starting of the future, not the awaiting of it. For the
     * synchronous methods it covers the whole native call.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // This is a snapshot. If another thread changes the counter before compareAndSet, the
            // CAS fails and the loop re-reads instead of overwriting the newer value.
            val c = callCounter.get()
            // Zero means destroy and all earlier calls have finished and clean() has run, so the
            // handle may already be freed and must not be cloned.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Guards c + 1 from wrapping to Long.MIN_VALUE, which would break the zero test used
            // to decide when to free.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone, not handle itself. If the clone or the block throws,
            // the finally below still undoes the increment made by the loop.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                // Reachable only after destroy has removed the initial count and this was the last
                // call in flight. Example: the counter is 2 during a call, destroy makes it 1, and
                // this decrement makes it 0.
                cleanable?.clean()
            }
        }
    }

    /**
     * Frees the native object. It is a nested, non-inner class holding just the Long, so the
     * cleaner action carries no reference back to the Encryption instance.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            // The free function declares no domain error, so it is paired with the null handler. A
            // failed status is still passed through uniffiCheckCallStatus.
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_encryption(handle, status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    /**
     * Reports that destroy was called, not that the native object has actually been freed; calls
     * already in progress may still be using it.
     */
    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    @Synchronized
    override fun close() {
        // Delegates to destroy, whose compareAndSet already makes a second close a no-op. An
        // object closed by a use block and also destroyed by hand is therefore released only once.
        this.destroy()
    }
    
    /**
     * Boolean results travel as an i8 future, so the poll, complete and free functions must all be
     * the i8 variants, and FfiConverterBoolean lifts the byte. Failures surface as
     * ClientException.
     */
    @Throws(ClientException::class)override suspend fun backupExistsOnServer(): Boolean {
        // callWithHandle runs eagerly as the first argument. The native future is therefore
        // created, and the counter released, before uniffiRustCallAsync starts polling it.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_backup_exists_on_server(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
        )
    }
    
    
    /**
     * String results come back through the rust_buffer family. displayName is lowered as an
     * optional string, so null is passed through, while pickleKey must be non-null.
     */
    @Throws(DehydratedDeviceException::class)override suspend fun createDehydratedDevice(displayName: String?, pickleKey: String): String {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_create_dehydrated_device(
                    handle,
                    FfiConverterOptionalString.lower(displayName),FfiConverterString.lower(pickleKey),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            DehydratedDeviceException.ErrorHandler,
        )
    }
    
    
    /**
     * No domain error is declared, so this pairs with UniffiNullRustCallStatusErrorHandler. The
     * rust_buffer result is lifted as an optional string, so null is returned when the native side
     * yields none.
     */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun curve25519Key(): String? {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_curve25519_key(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalString.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    
    
    /**
     * Unit-returning methods use the void future functions and a lift that ignores its input and
     * yields Unit. Errors become DehydratedDeviceException.
     */
    @Throws(DehydratedDeviceException::class)override suspend fun deleteDehydratedDevice() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_delete_dehydrated_device(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            DehydratedDeviceException.ErrorHandler,
        )
    }
    
        
    
    
    /**
     * Completes with Unit or throws whatever RecoveryException.ErrorHandler builds from a failed
     * status.
     */
    @Throws(RecoveryException::class)override suspend fun disableRecovery() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_disable_recovery(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    /**
     * Same shape as curve25519Key: an optional string through rust_buffer, with no domain error
     * handler.
     */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun ed25519Key(): String? {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_ed25519_key(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalString.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    
        
    
    
    @Throws(RecoveryException::class)override suspend fun enableBackups() {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_enable_backups(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * The three arguments are lowered in declaration order, which must match the native parameter
     * order. progressListener goes through its own converter, and the resulting String comes back
     * through the rust_buffer future.
     */
    @Throws(RecoveryException::class)override suspend fun enableRecovery(waitForBackupsToUpload: kotlin.Boolean, passphrase: String?, progressListener: EnableRecoveryProgressListener): String {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_enable_recovery(
                    handle,
                    FfiConverterBoolean.lower(waitForBackupsToUpload),FfiConverterOptionalString.lower(passphrase),FfiConverterTypeEnableRecoveryProgressListener.lower(progressListener),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * Boolean result via the i8 future functions; failures become ClientException.
     */
    @Throws(ClientException::class)override suspend fun hasDevicesToVerifyAgainst(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_has_devices_to_verify_against(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
        )
    }
    
        
    
    
    /**
     * The record is lowered by FfiConverterTypeSecretsBundleWithUserId before the future starts. A
     * failure is raised as ClientException when the future completes.
     */
    @Throws(ClientException::class)override suspend fun importSecretsBundle(secretsBundle: SecretsBundleWithUserId) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_import_secrets_bundle(
                    handle,
                    FfiConverterTypeSecretsBundleWithUserId.lower(secretsBundle),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ClientException.ErrorHandler,
        )
    }
    
    
    
    /**
     * Boolean result lifted from i8; errors become DehydratedDeviceException.
     */
    @Throws(DehydratedDeviceException::class)override suspend fun isDehydratedDeviceSupported(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_is_dehydrated_device_supported(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            DehydratedDeviceException.ErrorHandler,
        )
    }
    
    
    /**
     * Boolean result lifted from i8; errors become RecoveryException.
     */
    @Throws(RecoveryException::class)override suspend fun isLastDevice(): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_is_last_device(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * recoveryKey is lowered as a non-null string. The call completes with Unit or throws
     * RecoveryException.
     */
    @Throws(RecoveryException::class)override suspend fun recover(recoveryKey: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recover(
                    handle,
                    FfiConverterString.lower(recoveryKey),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * Same argument and result shape as recover, but it calls a different native function.
     */
    @Throws(RecoveryException::class)override suspend fun recoverAndFixBackup(recoveryKey: String) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_fix_backup(
                    handle,
                    FfiConverterString.lower(recoveryKey),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * Takes the old key and completes with a String lifted from the rust_buffer result.
     */
    @Throws(RecoveryException::class)override suspend fun recoverAndReset(oldRecoveryKey: String): String {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recover_and_reset(
                    handle,
                    FfiConverterString.lower(oldRecoveryKey),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * pickleKey is lowered as a non-null string. The Boolean result comes back through the i8
     * future functions.
     */
    @Throws(DehydratedDeviceException::class)override suspend fun rehydrateDehydratedDevice(pickleKey: String): Boolean {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_rehydrate_dehydrated_device(
                    handle,
                    FfiConverterString.lower(pickleKey),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
            // lift function
            { FfiConverterBoolean.lift(it) },
            // Error FFI converter
            DehydratedDeviceException.ErrorHandler,
        )
    }
    
    
    
    /**
     * The optional handle comes back in a buffer, so the result may be null.
     */
    @Throws(ClientException::class)override suspend fun resetIdentity(): IdentityResetHandle? {
        // FfiConverterOptionalTypeIdentityResetHandle lifts the buffer into either null or an
        // IdentityResetHandle, and the rust_buffer future functions match that buffer result.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_reset_identity(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeIdentityResetHandle.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
        )
    }
    
    
    
    /**
     * No arguments beyond the handle. The String result comes from rust_buffer, and errors become
     * RecoveryException.
     */
    @Throws(RecoveryException::class)override suspend fun resetRecoveryKey(): String {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_reset_recovery_key(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            RecoveryException.ErrorHandler,
        )
    }
    
    
    
    /**
     * settings is lowered by its record converter next to recoveryKey. Errors come back as
     * DehydratedDeviceException.
     */
    @Throws(DehydratedDeviceException::class)override suspend fun startDehydratedDevices(recoveryKey: String, settings: StartDehydratedDevicesSettings) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_start_dehydrated_devices(
                    handle,
                    FfiConverterString.lower(recoveryKey),FfiConverterTypeStartDehydratedDevicesSettings.lower(settings),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            DehydratedDeviceException.ErrorHandler,
        )
    }
    
    
    
    /**
     * The optional handle comes back in a buffer, so the result may be null.
     */
    @Throws(ClientException::class)override suspend fun userIdentity(userId: String, fallbackToServer: kotlin.Boolean): UserIdentity? {
        // fallbackToServer is lowered as a Boolean next to userId. The result buffer is lifted as
        // an optional UserIdentity, so null is a normal outcome.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_user_identity(
                    handle,
                    FfiConverterString.lower(userId),FfiConverterBoolean.lower(fallbackToServer),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeUserIdentity.lift(it) },
            // Error FFI converter
            ClientException.ErrorHandler,
        )
    }
    
    
    
    /**
     * progressListener is optional and lowered through the optional converter, so null may be
     * passed. Errors become SteadyStateException.
     */
    @Throws(SteadyStateException::class)override suspend fun waitForBackupUploadSteadyState(progressListener: BackupSteadyStateListener?) {
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_backup_upload_steady_state(
                    handle,
                    FfiConverterOptionalTypeBackupSteadyStateListener.lower(progressListener),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            SteadyStateException.ErrorHandler,
        )
    }
    
    
    
    /**
     * Wait for all the initialization tasks linked to e2ee to finish.
     */
    @Throws(kotlin.coroutines.cancellation.CancellationException::class)override suspend fun waitForE2eeInitializationTasks() {
        // Unit result with no domain error, hence the null error handler.
        return uniffiRustCallAsync(
            callWithHandle { handle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_wait_for_e2ee_initialization_tasks(
                    handle,
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )
    }
    
    
    
    /**
     * Runs synchronously. The native call runs inside callWithHandle and fills status, and
     * uniffiCheckCallStatus turns a failure into an exception. FfiConverterTypeBackupState.lift
     * then converts the raw value after the counter has been released.
     */
    override fun backupState(): BackupState {
        return FfiConverterTypeBackupState.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                // A fresh status object per call, which the native function writes its outcome
                // into.
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state(
                    it, status,
                )
                // Checked before value is returned, so a failed call throws instead of handing
                // value to lift.
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
    
    /**
     * The listener is lowered as an argument before the native call. The TaskHandle is lifted from
     * the returned raw value after callWithHandle ends.
     */
    override fun backupStateListener(listener: BackupStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                // status is the last argument, after the lowered listener, matching the native
                // signature used here.
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_backup_state_listener(
                    it,
                    FfiConverterTypeBackupStateListener.lower(listener),status,
                )
                // A failed registration throws here, so no TaskHandle is lifted for it.
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
            
    
    /**
     * Same shape as backupStateListener, but with a DehydratedDeviceEventListener lowered by its
     * own converter.
     */
    override fun dehydratedDeviceEventListener(listener: DehydratedDeviceEventListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_dehydrated_device_event_listener(
                    it,
                    FfiConverterTypeDehydratedDeviceEventListener.lower(listener),status,
                )
                // Raises a failed status before the raw value leaves callWithHandle.
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
            
    
    /**
     * Only the first call has any effect. If calls are in flight, the counter stays above zero and
     * the last of them runs clean() in callWithHandle; otherwise clean() runs here. Example: an
     * idle object goes from 1 to 0 here, while one with a running call goes from 2 to 1 here and
     * to 0 when that call finishes.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the initial count of 1.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }
    
    /**
     * Synchronous read of the recovery state. The status is checked inside the block, and
     * FfiConverterTypeRecoveryState lifts the raw value afterwards.
     */
    override fun recoveryState(): RecoveryState {
        return FfiConverterTypeRecoveryState.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state(
                    it, status,
                )
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
    
    /**
     * Returns a TaskHandle lifted from the native result; the listener is lowered through
     * FfiConverterTypeRecoveryStateListener.
     */
    override fun recoveryStateListener(listener: RecoveryStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_recovery_state_listener(
                    it,
                    FfiConverterTypeRecoveryStateListener.lower(listener),status,
                )
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
        
    
    
    /**
     * Returns no value, so there is nothing to lift, but the status check still raises a failed
     * call as an exception.
     */
    override fun stopDehydratedDevices() {
        callWithHandle {
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_stop_dehydrated_devices(
                it, status,
            )
            // The block's result is Unit, which callWithHandle passes back unchanged.
            uniffiCheckCallStatus(handler, status)
        }
    }
    
        
    
    /**
     * Asks the native side for a new handle to the same object. callWithHandle gives this clone to
     * each method call, and the method is public, so code outside the class can call it too.
     */
    fun uniffiCloneHandle(): Long {
        // NoHandle instances have no native object to clone. Any method routed through
        // callWithHandle therefore throws InternalException for them.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        // A failed clone is raised by uniffiCheckCallStatus below, before cloned is returned.
        val cloned = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_encryption(handle, status)
        uniffiCheckCallStatus(handler, status)
        return cloned
    }
    
    /**
     * Synchronous read of the verification state, checked and then lifted by
     * FfiConverterTypeVerificationState.
     */
    override fun verificationState(): VerificationState {
        return FfiConverterTypeVerificationState.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state(
                    it, status,
                )
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
    
    /**
     * Same shape as the other listener methods: lower the listener, check the status, and lift the
     * raw value into a TaskHandle.
     */
    override fun verificationStateListener(listener: VerificationStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
            callWithHandle {
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_encryption_verification_state_listener(
                    it,
                    FfiConverterTypeVerificationStateListener.lower(listener),status,
                )
                // Raises a failed registration before the value is lifted.
                uniffiCheckCallStatus(handler, status)
                value
            }
        )
    }
    
}
