/*
 * AudioFrameStream wraps a JNA Pointer to a native audio frame stream and controls when that
 * native object is freed. callCounter starts at 1 for the owner. Each callWithPointer adds 1 while
 * a call runs, and destroy or close removes the owner's 1. Whichever decrement reaches zero runs
 * the cleanable, which frees the native object through UniffiCleanAction. The same action also
 * runs if the wrapper becomes unreachable without being closed. next passes a native future to
 * uniffiRustCallAsync and lifts the buffer it completes with into an FfiAudioFrame, or null at the end.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class AudioFrameStream : Disposable, AutoCloseable, AudioFrameStreamInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleaner holds only the action, not this, so a wrapper that is dropped without close
        // still has its native stream freed.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt
     * to actually use an object constructed this way will fail as there is no associated Rust
     * object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // pointer is null here, so the registered action's run does nothing, and
        // uniffiClonePointer fails on its !! for any method call.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * 1 stands for the owner's reference and each in-flight call adds one more. Zero means the
     * native object has been freed, and any later call is rejected.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * If a call is still running, the count goes from 2 to 1 here instead of reaching zero. That
     * call's own decrement then reaches zero and triggers the clean, so the pointer is never freed
     * under a running call.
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

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c: Long = this.callCounter.get()
            // A count of zero means the free has already happened, and incrementing from zero
            // would let a call use a freed pointer.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer
            // itself.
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
         * This runs at most once per cleanable: after the last decrement or after collection. It
         * frees the native stream and then checks the returned call status.
         */
        override fun run() {
            pointer?.let { ptr ->
                val handler = UniffiNullRustCallStatusErrorHandler
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_audioframestream(
                        ptr,
                        status
                )
                uniffiCheckCallStatus(handler, status)
            }
        }
    }

    /**
     * Fake objects throw on pointer!! here. A failed native clone is reported through
     * uniffiCheckCallStatus, which runs before the clone is returned.
     */
    fun uniffiClonePointer(): Pointer {
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_audioframestream(pointer!!, status)
        uniffiCheckCallStatus(handler, status)
        return cloned
    }

    /**
     * callWithPointer only spans the native call that creates the future, so callCounter is not
     * held while the future is being polled and awaited. The poll, complete and free lambdas drive
     * that future, and lift converts its buffer result.
     */
    override suspend fun next(): FfiAudioFrame? {
        return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_audioframestream_next(
                            it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                { FfiConverterOptionalTypeFfiAudioFrame.lift(it) },
                UniffiNullRustCallStatusErrorHandler,
        )
    }

    public companion object

}
