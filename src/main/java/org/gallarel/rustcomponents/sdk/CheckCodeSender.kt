package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Handle to a Rust object that sends the check code during QR code login.
 */
open class CheckCodeSender : Disposable, AutoCloseable, CheckCodeSenderInterface {

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() gives up; each call adds 1 while
     * it runs. At 0 the Rust object is freed and every later call throws.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    val handle: Long

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Frees the Rust object through the cleaner if this object becomes unreachable before
        // destroy() or close() runs.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an object without a connected Rust object; any attempt to use it fails.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        cleanable = null
    }

    val cleanable: UniffiCleaner.Cleanable?

    @Throws(HumanQrLoginException::class)
    override suspend fun send(`code`: UByte)
        {
        // The loop retries when another thread changes the counter between get() and
        // compareAndSet().
        callCounter@while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException(this.javaClass.simpleName + " object has already been destroyed")
            }
            // Stops the increment from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException(this.javaClass.simpleName + " call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                break@callCounter
            }
        }

        // The Rust call starts the future; uniffiRustCallAsync then polls it to completion
        return uniffiRustCallAsync(
            run {
                val pointer = try {
                    this.uniffiCloneHandle()
                } finally {
                    // The counter is released as soon as the handle is cloned, not when the future
                    // completes, so a suspended send does not hold off destroy(). The Rust call
                    // gets the clone.
                    if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
                }
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_checkcodesender_send(
                    pointer,
                    FfiConverterUByte.lower(`code`),

                    )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { _ -> },

            // Error handler
            HumanQrLoginException.ErrorHandler,
        )
    }
    

    /**
     * destroy() already runs its body only once.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    internal inline fun <R> callWithHandle(block: (ptr: Long) -> R): R {
        callCounter@ while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException(this.javaClass.simpleName + " object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException(this.javaClass.simpleName + " call counter would overflow")
            }
            if (callCounter.compareAndSet(c, c + 1L)) {
                break@callCounter
            }
        }

        return try {
            // The block gets a clone of the handle, never `handle` itself.
            block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // 0 marks an object made with NoHandle, which has nothing to free.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_checkcodesender(handle, status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_checkcodesender(handle, status)
        uniffiCheckCallStatus(handler, status)
        return clonedHandle
    }

    companion object
    
}
