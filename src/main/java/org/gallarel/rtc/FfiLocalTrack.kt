/*
 * Wraps a native local media track handle so callers can push audio and video frames into it and
 * query its kind and send statistics. Every native call goes through callWithPointer, which raises
 * a shared call counter, hands the call a fresh clone of the handle, and lowers the counter
 * afterwards. The counter starts at 1 for the object itself. Destroy or close drops that reference
 * once, and whichever decrement reaches zero runs the registered cleaner, which frees the native
 * handle. Async methods create a native future under the counter, then poll, complete and free it
 * through uniffiRustCallAsync.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A locally-owned media track that the consumer feeds with frames.
 */
open class FfiLocalTrack : Disposable, AutoCloseable, FfiLocalTrackInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Ties the free action to this instance; the returned Cleanable is what destroy and
        // callWithPointer call clean() on.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without a connected Rust object; any attempt to actually use it will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The pointer was just set to null, so the registered action has nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes sure the owner's reference in callCounter is released at most once, however often
     * destroy or close is called.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's own reference, and each running call adds one. Example: 1, a
     * call starts so 2, destroy so 1, the call ends so 0 and clean runs.
     */
    private val callCounter = AtomicLong(1L)

    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, as left by the no-pointer constructor, makes this a no-op; otherwise
            // the native free runs and its status is checked.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_ffilocaltrack(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Releases only the owner's reference; if a call is still running, the counter stays
            // above zero and that call's finally block does the clean.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Lets the object be used with use blocks; it only delegates to destroy, which already ignores
     * repeat calls.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the owner's reference and all call references are gone, so the handle may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.java.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.java.simpleName} call counter would overflow")
            }
            // Now we can safely do the method call without the pointer being freed concurrently.
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // The finally block decrements the call counter again.
        try {
            // Each call gets its own clone of the native handle, taken while the raised counter
            // keeps the original alive.
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran during this call, this decrement is the one that reaches zero and
            // frees the handle.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // Throws NullPointerException when the object was built without a pointer; a failed native
        // clone is reported through the status check.
        val clone = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_ffilocaltrack(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    override suspend fun captureAudio(`frame`: FfiAudioFrame) {
        // The counter is held only while the native future is created, not while it is awaited;
        // completion yields Unit, and errors map through MediaFfiException.
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_capture_audio(
                    it,
                    FfiConverterTypeFfiAudioFrame.lower(`frame`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // error handler
            MediaFfiException.ErrorHandler,
        )
    }

    override fun captureVideo(`frame`: FfiVideoFrameData) {
    // Synchronous: the frame is lowered to its native form, and native failures surface as
    // MediaFfiException through the status check.
    callWithPointer {
        val status = UniffiRustCallStatus()
        UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_capture_video(it, FfiConverterTypeFfiVideoFrameData.lower(`frame`),status)
        uniffiCheckCallStatus(MediaFfiException.ErrorHandler, status)
    }
    }

    override fun kind(): FfiStreamKind? =
        FfiConverterOptionalTypeFfiStreamKind.lift(
            callWithPointer {
                val status = UniffiRustCallStatus()
                // Returns a serialized optional value, which is lifted outside callWithPointer,
                // after the counter has been released.
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_kind(
                    it,  status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                value
            }
    )

    override suspend fun sendStats(): FfiSendStats? {
        // Uses the same future pattern as captureAudio, but the result buffer is lifted into
        // optional send stats, and no typed error handler is used.
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_ffilocaltrack_send_stats(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeFfiSendStats.lift(it) },
            // error handler
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    public companion object
}
