/*
 * Wraps one native Rust object behind the MatrixBackend interface and forwards every method to a
 * matching native function on UniffiLib.INSTANCE through JNA. The object's lifetime is kept by
 * callCounter, which starts at 1 for the owner: callWithPointer raises it for the length of each
 * call, and destroy or close removes the owner's share once. When the count reaches zero,
 * cleanable.clean() runs UniffiCleanAction, which frees the native object. Arguments are turned
 * into native form with FfiConverter lower functions, and results are turned back with lift.
 * Suspend methods hand a native future to uniffiRustCallAsync, while plain methods check the call
 * status straight away.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Open class that implements MatrixBackend by calling into native code. It also implements
 * Disposable and AutoCloseable, so it can be released explicitly or used in a use block.
 */
open class MatrixBackendImpl : Disposable, AutoCloseable, MatrixBackend {

    /**
     * Creates an object with no connected Rust object. Any attempt to actually use an object
     * constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // The pointer is null here, so the UniffiCleanAction built on the next line gets null and
        // its run does nothing. Any method call ends in uniffiClonePointer, where pointer!! throws
        // a NullPointerException.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Takes an existing native pointer, and with it the duty to free that pointer once, through
     * cleanable.
     */
    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        // The clean action is given only the raw pointer and not this, so registering it does not
        // keep this object reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * The native handle. It is null only for objects built with NoPointer, and it is never
     * reassigned after construction.
     */
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes sure destroy subtracts the owner's share at most once, even if destroy and close are
     * both called or are called from several threads.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts the owner (the starting 1) plus every call in flight. Zero means the native object
     * has been freed or is being freed, and callWithPointer refuses to start any call at zero.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Drops the owner's share of callCounter. If calls are still running, the free is put off
     * until the last of them finishes.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This runs only when no call is in flight, for example when the count goes from 1
                // to 0.
                cleanable.clean()
            }
        }
    }

    /**
     * Lets the object be closed like any AutoCloseable. The once-only rule lives in destroy, not
     * in the lock.
     */
    @Synchronized
    override fun close() {
        // A second close does nothing, because wasDestroyed is already true.
        this.destroy()
    }

    /**
     * Runs block while it holds one unit of callCounter, so a destroy made during the call cannot
     * free the native object under it. The compare-and-set loop re-reads the counter whenever
     * another thread changed it between the get and the set.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of zero means the owner's share is already gone and the last call has
            // finished, so the pointer may already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping to a negative count, which would break the zero
            // test.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer.
            // The native call therefore works on its own handle.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // A nested class rather than a closure, so the cleanable's action does not hold `this`.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Frees the native object. It is reached through cleanable, and only when a pointer
         * exists.
         */
        override fun run() {
            // For NoPointer instances the pointer is null, so nothing is freed.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_matrixbackend(ptr, status)
                // Uses the null error handler, so a failure status from the free is not turned
                // into a typed FfiBackendException.
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    /**
     * Asks the native side for a second handle to the same object, for one call. It is used only
     * from inside callWithPointer, while the counter keeps the original alive.
     */
    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // The !! throws at once on an object built with NoPointer, before any native call is made.
        val clone = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_matrixbackend(pointer!!, status)
        // Throws if the clone failed, so a bad status never comes back as a usable pointer.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    /**
     * Same asynchronous pattern as the other suspend methods. It lowers both strings, starts the
     * native future with the cloned pointer, and uses the void poll, complete and free functions
     * because no value comes back.
     */
    override suspend fun cancelDelayedEvent(`roomId`: kotlin.String, `delayId`: kotlin.String) {
        // callWithPointer returns as soon as the native method hands back its future, so the
        // counter is raised only while the future is started, not while it runs.
        // uniffiRustCallAsync is given the poll, complete and free functions, a lift function and
        // FfiBackendException.ErrorHandler.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_cancel_delayed_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`delayId`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * The native result comes back as a rust buffer, which FfiConverterTypeFfiOpenIdToken.lift
     * decodes into FfiOpenIdToken.
     */
    override suspend fun openidToken(): FfiOpenIdToken {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_openid_token(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeFfiOpenIdToken.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * A blocking call. The native function fills _status, which is checked before the returned
     * value is lifted to a String outside callWithPointer.
     */
    override fun `ownDeviceId`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_own_device_id(it,  _status)
    // Failures here go through the null error handler, not FfiBackendException.ErrorHandler.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
    }
    )
    }
    
    /**
     * Same blocking shape as ownDeviceId, calling the own_user_id native function.
     */
    override fun `ownUserId`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_own_user_id(it,  _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    result
    }
    )
    }
    
    /**
     * The optional reason is lowered with FfiConverterOptionalString, so a null reason is passed
     * through rather than rejected. Like cancelDelayedEvent, it returns nothing.
     */
    override suspend fun redactEvent(`roomId`: kotlin.String, `eventId`: kotlin.String, `reason`: kotlin.String?) {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_redact_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`eventId`),FfiConverterOptionalString.lower(`reason`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Lowers four strings and lifts the rust buffer result into a list of FfiEventIn with
     * FfiConverterSequenceTypeFfiEventIn.
     */
    override suspend fun relations(`roomId`: kotlin.String, `eventId`: kotlin.String, `relType`: kotlin.String, `eventType`: kotlin.String): List<FfiEventIn> {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_relations(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`eventId`),FfiConverterString.lower(`relType`),FfiConverterString.lower(`eventType`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterSequenceTypeFfiEventIn.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Same void asynchronous shape as cancelDelayedEvent, but it calls restart_delayed_event with
     * the room and delay ids.
     */
    override suspend fun restartDelayedEvent(`roomId`: kotlin.String, `delayId`: kotlin.String) {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_restart_delayed_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`delayId`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Takes no arguments apart from the object itself and returns the native string result lifted
     * from a rust buffer.
     */
    override suspend fun rtcTransports(): String {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_rtc_transports(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Only stateKey may be null, through FfiConverterOptionalString. delayMs is an unsigned 64-bit
     * value lowered by FfiConverterULong, and the string result is lifted from a rust buffer.
     */
    override suspend fun sendDelayedEvent(`roomId`: kotlin.String, `eventType`: kotlin.String, `stateKey`: kotlin.String?, `contentJson`: kotlin.String, `delayMs`: kotlin.ULong): String {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_delayed_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`eventType`),FfiConverterOptionalString.lower(`stateKey`),FfiConverterString.lower(`contentJson`),FfiConverterULong.lower(`delayMs`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Sends three lowered strings and returns the string the native side produces.
     */
    override suspend fun sendRoomEvent(`roomId`: kotlin.String, `eventType`: kotlin.String, `contentJson`: kotlin.String): String {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_room_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`eventType`),FfiConverterString.lower(`contentJson`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Unlike sendDelayedEvent, stateKey is required here and is lowered with FfiConverterString.
     */
    override suspend fun sendStateEvent(`roomId`: kotlin.String, `eventType`: kotlin.String, `stateKey`: kotlin.String, `contentJson`: kotlin.String): String {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_state_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`eventType`),FfiConverterString.lower(`stateKey`),FfiConverterString.lower(`contentJson`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Like sendRoomEvent, with an added unsigned durationMs lowered by FfiConverterULong.
     */
    override suspend fun sendStickyEvent(`roomId`: kotlin.String, `eventType`: kotlin.String, `contentJson`: kotlin.String, `durationMs`: kotlin.ULong): String {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_sticky_event(
                    thisPtr,
                    FfiConverterString.lower(`roomId`),FfiConverterString.lower(`eventType`),FfiConverterString.lower(`contentJson`),FfiConverterULong.lower(`durationMs`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * Lowers the recipient list as one sequence and lifts the result into a list of
     * FfiToDeviceDelivery with the matching sequence converter.
     */
    override suspend fun sendToDeviceMessage(`recipients`: List<FfiToDeviceRecipient>, `messageType`: kotlin.String, `contentJson`: kotlin.String): List<FfiToDeviceDelivery> {
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_send_to_device_message(
                    thisPtr,
                    FfiConverterSequenceTypeFfiToDeviceRecipient.lower(`recipients`),FfiConverterString.lower(`messageType`),FfiConverterString.lower(`contentJson`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterSequenceTypeFfiToDeviceDelivery.lift(it) },
            FfiBackendException.ErrorHandler,
        )
    }

    /**
     * A blocking call that passes sink to native code through FfiConverterTypeRoomSink and wraps
     * the returned handle as a BackendSubscription.
     */
    override fun `subscribeRoom`(`roomId`: kotlin.String, `subjects`: FfiRoomSubjects, `sink`: RoomSink): BackendSubscription {
            return FfiConverterTypeBackendSubscription.lift(
    callWithPointer {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_subscribe_room(it, FfiConverterString.lower(`roomId`),FfiConverterTypeFfiRoomSubjects.lower(`subjects`),FfiConverterTypeRoomSink.lower(`sink`),  _status)
    // Unlike ownDeviceId and ownUserId, a failure here is raised through
    // FfiBackendException.ErrorHandler.
    uniffiCheckCallStatus(FfiBackendException.ErrorHandler, _status)
    result
    }
    )
    }
    
    /**
     * Same shape as subscribeRoom. The list of event types is lowered with
     * FfiConverterSequenceString, and the sink goes through FfiConverterTypeToDeviceSink.
     */
    override fun `subscribeToDevice`(`eventTypes`: List<String>, `sink`: ToDeviceSink): BackendSubscription {
            return FfiConverterTypeBackendSubscription.lift(
    callWithPointer {
    val _status = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_matrixbackend_subscribe_to_device(it, FfiConverterSequenceString.lower(`eventTypes`),FfiConverterTypeToDeviceSink.lower(`sink`),  _status)
    uniffiCheckCallStatus(FfiBackendException.ErrorHandler, _status)
    result
    }
    )
    }
    


    /**
     * An empty companion object, which gives the class a place where static-style extensions can
     * be attached.
     */
    companion object
}
