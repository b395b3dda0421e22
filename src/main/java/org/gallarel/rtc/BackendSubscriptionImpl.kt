/*
 * BackendSubscriptionImpl wraps a JNA Pointer to a native backend subscription, and its only
 * operation is a synchronous cancel. callCounter holds 1 for the owner plus 1 for each call in
 * progress. destroy and close drop the owner's share once, and the decrement that reaches zero
 * runs the cleanable, which frees the native object. Methods reach the native side only through
 * callWithPointer, which hands them a cloned pointer.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class BackendSubscriptionImpl : Disposable, AutoCloseable, BackendSubscription {
    /**
     * This constructor can be used to instantiate a fake object. Any attempt
     * to actually use an object constructed this way will fail as there is no associated Rust
     * object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the clean action skips the free, and uniffiClonePointer throws on
        // pointer!!.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering with the cleaner frees the native subscription even when close is never
        // called and the wrapper is collected.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Zero is terminal: callWithPointer refuses to start once the count reaches it.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * wasDestroyed makes repeated destroy or close calls no-ops, so the owner's 1 is removed
     * exactly once.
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

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Example: an idle object has a count of 1, so a call raises it to 2 and brings it back to 1
     * afterwards. If destroy runs during that call, the count drops to 1, and the call's finally
     * then takes it to 0 and cleans.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c: Long = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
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
        override fun run() {
            // A null pointer, as from the NoPointer constructor, leaves nothing to free.
            pointer?.let { ptr ->
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_backendsubscription(
                        ptr,
                        status
                )
                uniffiCheckCallStatus(handler, status)
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        // The clone comes from the native library. Any error status is raised before the pointer
        // is returned.
        val cloned = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_backendsubscription(pointer!!, status)
        uniffiCheckCallStatus(handler, status)
        return cloned
    }

    /**
     * cancel runs under callWithPointer, so the subscription cannot be freed while the native
     * cancel is running. A non-success status is raised by uniffiCheckCallStatus.
     */
    override fun cancel() {
        callWithPointer {
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_backendsubscription_cancel(
                it,
                status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    public companion object

}
