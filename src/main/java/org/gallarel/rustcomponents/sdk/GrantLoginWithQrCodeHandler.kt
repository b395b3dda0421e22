package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The handler that lets this signed-in device grant a login to a new device through a QR code.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class GrantLoginWithQrCodeHandler : Disposable, AutoCloseable {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodehandler(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1))
        try {
            return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodehandler(handle, status) }
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Makes a QR code for the new device to scan and tells [progressListener] each step of the
     * login it grants (the code itself once it is ready).
     */
    @Throws(HumanQrGrantLoginException::class)
    suspend fun generate(progressListener: GrantGeneratedQrLoginProgressListener) {
        return uniffiRustCallAsync(
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_generate(uniffiCloneHandle(), FfiConverterTypeGrantGeneratedQrLoginProgressListener.lower(progressListener)),
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { Unit },
            HumanQrGrantLoginException.ErrorHandler,
        )
    }

    /**
     * Grants a login to the device whose QR code this device scanned ([qrCodeData]); [progressListener]
     * is told each step. The grant runs while the returned task is kept.
     */
    fun scan(qrCodeData: QrCodeData, progressListener: GrantQrLoginProgressListener): GrantLoginWithQrCodeTask = FfiConverterTypeGrantLoginWithQrCodeTask.lift(
        uniffiRustCall { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodehandler_scan(
                uniffiCloneHandle(), FfiConverterTypeQrCodeData.lower(qrCodeData), FfiConverterTypeGrantQrLoginProgressListener.lower(progressListener), status,
            )
        },
    )

    companion object
}
