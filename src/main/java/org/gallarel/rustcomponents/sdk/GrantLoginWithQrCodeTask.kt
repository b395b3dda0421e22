/*
 * Owns a native QR login grant through a Long handle and keeps that native object alive while
 * calls using it are in progress. The first constructor registers a cleaner action that frees the
 * native object. destroy() and uniffiCloneHandle() share callCounter, and whichever brings it to 0
 * runs that action. await() takes a fresh native handle through uniffiCloneHandle(), then suspends
 * on the native future and turns a failure into a HumanQrGrantLoginException.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A running QR-code login grant.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class GrantLoginWithQrCodeTask : Disposable, AutoCloseable {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Handle 0 means there is no native object, so nothing is registered with the cleaner and
     * uniffiCloneHandle() rejects the object.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for this object's own reference; destroy() removes that one, and each
     * uniffiCloneHandle() adds one while it runs. Example: destroy() during a clone takes 2 to 1,
     * then the clone's finally takes 1 to 0 and frees the native object.
     */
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
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_grantloginwithqrcodetask(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // Increments only from a count above 0 and retries when another thread changed the count
        // between get and compareAndSet, so a destroyed object is never revived.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1))
        try {
            return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_grantloginwithqrcodetask(handle, status) }
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /** Waits for the grant to end: done, or failed with the reason. */
    @Throws(HumanQrGrantLoginException::class)
    suspend fun await() = uniffiRustCallAsync(
        UniffiLib.uniffi_matrix_sdk_ffi_fn_method_grantloginwithqrcodetask_await(uniffiCloneHandle()),
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        HumanQrGrantLoginException.ErrorHandler,
    )

    companion object
}
