/*
 * CallStatusSubscription wraps a JNA Pointer to a native call-status subscription and exposes
 * next, which suspends until the native side yields an FfiCallStatus or null. Lifetime is
 * reference counted. callCounter begins at 1 for the owner, rises by 1 during each
 * callWithPointer, and falls when the call ends or when destroy or close runs. The decrement that
 * brings the count to zero runs the cleanable, which invokes the native free function once.
 * Garbage collection of an unclosed wrapper reaches the same free through the cleaner.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class CallStatusSubscription : Disposable, AutoCloseable, CallStatusSubscriptionInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The action captures only the pointer, so registering it does not keep this wrapper
        // reachable.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt
     * to actually use an object constructed this way will fail as there is no associated Rust
     * object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Here this.pointer is null, so the clean action is a no-op, and every method fails at
        // pointer!! in uniffiClonePointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * The count never goes back up from zero, because callWithPointer throws instead of
     * incrementing it.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Only the first caller gets through the compare-and-set. Later destroy or close calls leave
     * the count alone, so the owner's share cannot be subtracted twice.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * close makes the wrapper usable in use blocks and adds no logic beyond destroy.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The counter rises before the block runs and falls in finally, so the native object stays
     * alive for exactly the span of the block.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c: Long = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stopping at Long.MAX_VALUE keeps the increment from overflowing into a negative
            // count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call receives its own clone of the handle from uniffiClonePointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * run frees through the native free function and reports any failure status through
         * uniffiCheckCallStatus. A null pointer is skipped.
         */
        override fun run() {
            pointer?.let { ptr ->
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_callstatussubscription(
                        ptr,
                        status
                )
                uniffiCheckCallStatus(handler, status)
            }
        }
    }

    /**
     * A fake object throws at pointer!!. Otherwise the native clone's status is checked before the
     * new pointer is returned.
     */
    fun uniffiClonePointer(): Pointer {
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_callstatussubscription(pointer!!, status)
        uniffiCheckCallStatus(handler, status)
        return cloned
    }

    /**
     * The call counter is held only while the native method returns its future. Polling,
     * completion and freeing of that future happen afterwards inside uniffiRustCallAsync.
     * FfiConverterOptionalTypeFfiCallStatus lifts the completed buffer; null means no more statuses.
     */
    override suspend fun next(): FfiCallStatus? {
        return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_callstatussubscription_next(
                            it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                { FfiConverterOptionalTypeFfiCallStatus.lift(it) },
                UniffiNullRustCallStatusErrorHandler,
        )
    }

    public companion object

}
