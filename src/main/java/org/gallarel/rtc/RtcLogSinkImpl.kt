/*
 * Wraps a native log sink handle held through a JNA pointer and forwards records to it. A counter
 * that starts at 1 for the owner tracks live references. Each log call goes through
 * callWithPointer, which increments it around the native call. destroy or close drop the owner's
 * reference. The last decrement to zero triggers the clean action that frees the native sink.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class RtcLogSinkImpl : Disposable, AutoCloseable, RtcLogSink {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        wasDestroyed = AtomicBoolean(false)
        callCounter = AtomicLong(1)
        // The clean action holds only the pointer, so registration does not keep this sink
        // reachable.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.wasDestroyed = AtomicBoolean(false)
        this.callCounter = AtomicLong(1)
        // With a null pointer the clean action does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean
    private val callCounter: AtomicLong

    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_rtclogsink(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * A call started before destroy keeps the native sink alive until the call returns, because
     * the free happens only when the count falls to zero.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Raise the call counter so the Rust object stays alive during the call.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE, so the counter cannot wrap to a negative
            // value.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // Drop the reference taken above; free the object if it was destroyed meanwhile.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Runs synchronously on the calling thread: the record is converted with
     * FfiConverterTypeRtcLogRecord and passed with a cloned handle.
     */
    override fun `log`(`record`: RtcLogRecord) =
    
    callWithPointer {
    val status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtclogsink_log(
        it,
        FfiConverterTypeRtcLogRecord.lower(`record`),
        status,
    )
    // The status is checked inside the block, so the counter is still raised when a failure
    // surfaces, and the finally in callWithPointer lowers it.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }

    /**
     * @suppress
     */
    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // The !! throws NullPointerException for sinks built with NoPointer.
        val pointer1 = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_rtclogsink(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return pointer1
    }
    
    companion object
}
