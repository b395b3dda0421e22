/*
 * Wraps a native Rust call object held through a JNA pointer and exposes its operations as Kotlin
 * methods. Every method goes through callWithPointer, which raises a shared call counter, passes a
 * cloned pointer to the native function, and lowers the counter afterwards. The counter starts at
 * 1 for the owner's reference. destroy or close drops that reference once, and whichever decrement
 * reaches zero runs the registered cleaner, which frees the native object. Suspend methods start a
 * native future and let uniffiRustCallAsync poll, complete and free it before lifting the result,
 * while plain methods call synchronously and check the returned status first.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.ULong

public open class RtcCall: Disposable, AutoCloseable, RtcCallInterface
 {
    // Native handle, null only for objects built through the NoPointer constructor; any call on
    // such an object throws a NullPointerException at the non-null assertion in
    // uniffiClonePointer.
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable
    // Makes sure the owner's single reference is released only once, even when destroy runs on
    // several threads at the same time.
    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the owner's reference, and each call in progress adds one; zero means the
    // native object has been released and no further calls are allowed.
    private val callCounter = AtomicLong(1)

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The registered action captures only the raw pointer; clean() later hands that pointer to
        // the native free function.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object that has no connected Rust object. Any attempt to actually
     * use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // At this point pointer already reads null, so the registered action has nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Gets a cloned handle from the native side for a single call; a failing status is turned into
    // an exception by uniffiCheckCallStatus before the clone is returned.
    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val clone = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_rtccall(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    // Delegates to destroy. The wasDestroyed flag already makes sure only the first call releases
    // anything.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Drops the owner's initial count. With no call in progress the counter goes from 1 to
            // 0 and the object is freed at once; otherwise the last call to finish frees it.
            // Example: with two calls running the counter is 3, destroy makes it 2, and the second
            // call to finish brings it to 0.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Runs block with a cloned pointer while holding a counted reference, so destroy cannot free
    // the native object until block returns. Throws IllegalStateException if the object is already
    // released or the counter is at Long.MAX_VALUE.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException(callSimpleNameWith(this," object has already been destroyed"))
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException(callSimpleNameWith(this," call counter would overflow"))
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // If cloning or block throws, the finally below still undoes the increment, so the
            // counter never stays raised.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                // Reached when destroy ran while this call was in progress, which makes this call
                // the last holder of the object.
                cleanable.clean()
            }
        }
    }

    // Frees the Rust object behind the pointer, if there is one.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Does nothing for a null pointer. Otherwise it frees the native object and throws if the
         * native status reports an error.
         */
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_rtccall(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    companion object {}
    
    // Params are lowered before the native call. The counted reference covers only the creation of
    // the future; polling and completion use the void variants, and errors go through
    // MatrixRtcFfiException.ErrorHandler.
    override suspend fun leave(params: FfiLeaveSessionParams) =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_leave(
                    it,
                    FfiConverterTypeFfiLeaveSessionParams.lower(params)
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
             { },
            MatrixRtcFfiException.ErrorHandler
        )

    
    // Same void future path as leave, with the handle as the only argument.
    override suspend fun lowerHand() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_lower_hand(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
             { },
            MatrixRtcFfiException.ErrorHandler
        )

    
    // Uses the u64 future functions and lifts the raw value into ULong. Errors go through
    // UniffiNullRustCallStatusErrorHandler rather than the MatrixRtcFfiException handler.
    override suspend fun memberCount(): kotlin.ULong =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_member_count(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_u64(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_u64(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_u64(future) },
            // lift function
            { FfiConverterULong.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )

    
    // The result arrives as a Rust buffer and is lifted into a String.
    override suspend fun membershipEventId(): kotlin.String =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_membership_event_id(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )

    
    // Same void future path and error handler as lowerHand.
    override suspend fun raiseHand() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_raise_hand(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
             { },
            MatrixRtcFfiException.ErrorHandler
        )

    
    // The returned buffer is decoded as a sequence of FfiRaisedHand values.
    override suspend fun raisedHands(): List<FfiRaisedHand> =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_raised_hands(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterSequenceTypeFfiRaisedHand.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )

    
    // Both strings are lowered before the native call, emoji first and then name. The returned
    // buffer is lifted into a String, and failures use MatrixRtcFfiException.ErrorHandler.
    override suspend fun sendReaction(emoji: kotlin.String, name: kotlin.String): kotlin.String =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_send_reaction(
                    it,
                    FfiConverterString.lower(emoji),FfiConverterString.lower(name),
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.lift(it) },
            // Error FFI converter
            MatrixRtcFfiException.ErrorHandler,
        )

    
    // Uses the pointer-returning future variant, and the resulting handle is wrapped by
    // FfiConverterTypeMembershipSnapshotSubscription.
    override suspend fun subscribeMembershipSnapshots() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_subscribe_membership_snapshots(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_pointer(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_pointer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_pointer(future) },
            // lift function
            { FfiConverterTypeMembershipSnapshotSubscription.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )

    
    // Suspends until the native future completes, then decodes its buffer as an FfiLeaveReason.
    override suspend fun waitForEnd() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_wait_for_end(
                    it,
                )
            },
            { future, waker, environment -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, waker, environment) },
            { future, status -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeFfiLeaveReason.lift(it) },
            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,
        )

    // Synchronous path: the native call runs on the calling thread inside callWithPointer, the
    // status is checked before the raw value leaves the block, and lifting to Boolean happens
    // after the counted reference is released.
    override fun isLive(): kotlin.Boolean =
        FfiConverterBoolean.lift(
            callWithPointer {
                val _status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_is_live(
                        it,  _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                value
            }
        )
    

    // Same synchronous pattern as isLive, lifting the raw result into a String.
    override fun memberId(): kotlin.String =
        FfiConverterString.lift(
            callWithPointer {
                val _status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_member_id(
                        it,  _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                value
            }
        )
    

    // Same synchronous pattern, returning the value lifted as a String.
    override fun roomId(): kotlin.String =
        FfiConverterString.lift(
            callWithPointer {
                val _status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_room_id(
                        it,  _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                value
            }
        )
    

    // Same synchronous pattern, returning the value lifted as a String.
    override fun slotId(): kotlin.String =
        FfiConverterString.lift(
            callWithPointer {
                val _status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_slot_id(
                        it,  _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                value
            }
        )
    

    // Same synchronous pattern, lifting the raw result into an FfiCallStatus.
    override fun status(): FfiCallStatus =
        FfiConverterTypeFfiCallStatus.lift(
            callWithPointer {
                val _status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_status(
                        it,  _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                value
            }
        )
    

    // Same synchronous pattern; the returned handle is wrapped by
    // FfiConverterTypeCallStatusSubscription.
    override fun subscribeStatus(): CallStatusSubscription =
        FfiConverterTypeCallStatusSubscription.lift(
            callWithPointer {
                val _status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtccall_subscribe_status(
                        it,  _status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
                value
            }
        )
    

}

/**
 * Uses the runtime class, so a subclass reports its own name. For example, an RtcCall with " call
 * counter would overflow" gives "RtcCall call counter would overflow".
 */
fun callSimpleNameWith(`this`: RtcCall, suffix: String): String =
    `this`::class.java.simpleName + suffix
