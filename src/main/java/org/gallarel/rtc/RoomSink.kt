package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Reference-counted handle to a native room sink; the native object is freed only
 * once the handle is destroyed and no call is still in flight.
 */
open class RoomSink : Disposable, AutoCloseable, RoomSinkInterface
 {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without a native counterpart. Any attempt to actually use an
     * object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // `pointer` resolves to the property, already null, so the registered action is a no-op.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the handle itself. Every running call adds one, and destroy() removes the
    // initial one. Reaching 0 frees the native sink.
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still in flight the count stays above 0, and that call frees the
                // sink when it ends.
                cleanable.clean()
            }
        }
    }

    // close() only forwards to destroy(), whose compare-and-set makes repeated closes harmless.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c: Long = this.callCounter.get()
            // Zero means the sink is freed or about to be, so new calls fail instead of using a
            // dangling pointer.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Guard so that c + 1 cannot overflow.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Every call passes its own clone obtained from the native side rather than the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // When destroy() ran during this call, this decrement is the last one and frees
                // the sink.
                cleanable.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // Throws NullPointerException when the sink was built with NoPointer.
        val clone = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_roomsink(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    // Each on* method is synchronous and holds the call counter for the whole native call.
    // Arguments are lowered inside callWithPointer, so a destroyed sink throws before any
    // conversion work.
    override fun `onEncryption`(`encrypted`: kotlin.Boolean) = 
        callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_roomsink_on_encryption(
        it,
        FfiConverterBoolean.lower(`encrypted`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    override fun `onJoinedMembers`(`userIds`: List<kotlin.String>) = 
        callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_roomsink_on_joined_members(
        it,
        FfiConverterSequenceString.lower(`userIds`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    override fun `onRedaction`(`eventId`: kotlin.String) = 
        callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_roomsink_on_redaction(
        it,
        FfiConverterString.lower(`eventId`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    // Both the event type and the event list are lowered before the single native call. An empty
    // list is still passed through.
    override fun `onStateEvents`(`eventType`: kotlin.String, `events`: List<FfiEventIn>) = 
        callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_roomsink_on_state_events(
        it,
        FfiConverterString.lower(`eventType`),FfiConverterSequenceTypeFfiEventIn.lower(`events`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    override fun `onStickyEvents`(`events`: List<FfiEventIn>) = 
        callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_roomsink_on_sticky_events(
        it,
        FfiConverterSequenceTypeFfiEventIn.lower(`events`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }
    
    override fun `onTimelineEvents`(`events`: List<FfiEventIn>) = 
        callWithPointer {
    val _status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_roomsink_on_timeline_events(
        it,
        FfiConverterSequenceTypeFfiEventIn.lower(`events`),
        _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    }

    /**
     * @suppress
     */
    companion object {
        
    }

    
    class UniffiCleanAction(
        private val pointer: Pointer?
    ) : Runnable {
        override fun run() {
            // Nothing is freed when the sink has no native counterpart.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_roomsink(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }
}
