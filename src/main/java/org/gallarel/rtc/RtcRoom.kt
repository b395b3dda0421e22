/*
 * Wraps a handle to a Rust room object and exposes its operations to Kotlin through JNA calls into
 * UniffiLib. Every method goes through callWithPointer, which raises callCounter so the native
 * object cannot be freed during the call, and passes a cloned pointer to the native function. The
 * synchronous roomId checks the call status and lifts the returned string directly. The suspending
 * methods hand a native future to uniffiRustCallAsync, together with poll, complete and free
 * functions that match the result type and a lift function. destroy or close removes the count
 * held since creation, and the registered cleaner frees the Rust object once the count reaches
 * zero.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("NAME_SHADOWING")
open class RtcRoom: Disposable, AutoCloseable, RtcRoomInterface
{
    // Registers a clean action that captures only the raw pointer, so the action itself does not
    // hold a reference to this wrapper.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // pointer has already been set to null here, so the registered action's run does nothing,
        // and any method call stops at pointer!! in uniffiClonePointer with a
        // NullPointerException.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Null only for objects built with NoPointer.
    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    // Makes sure destroy performs its single decrement of callCounter at most once, however often
    // destroy or close is called.
    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1, the reference held by the wrapper itself. Each running callWithPointer adds
    // one, and the native object is freed when the count reaches zero.
    private val callCounter = AtomicLong(1)

    // Example: with no call running, the count goes from 1 to 0 and the Rust object is freed at
    // once. With one call running, it goes from 2 to 1, and that call's finally block frees it.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // close only forwards to destroy, so the object works in Kotlin use blocks. The @Synchronized
    // lock does not cover destroy when it is called directly.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The count is read and then raised only through compareAndSet. If a concurrent
            // destroy drops it to 0 between the read and the write, compareAndSet fails and the
            // next pass of the loop throws.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Long.MAX_VALUE is rejected so that c + 1 can never wrap around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            // Now we can safely do the method call without the pointer being freed concurrently.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        } while (true)
        try {
            // The block receives a fresh clone rather than pointer itself. If cloning fails, the
            // finally block still runs and balances the increment.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the Rust object; it holds only the pointer, not the owning object.
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Frees the object through the Rust free function and checks its status. A null pointer,
         * as in NoPointer objects, skips the native call entirely.
         */
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_rtcroom(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    // Asks Rust for a new pointer to the same object and checks the status before returning it.
    // pointer!! throws a NullPointerException for objects built with NoPointer.
    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val clone = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_rtcroom(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    // Unlike the other methods, this one is synchronous. The native call returns its string buffer
    // directly, the status is checked inside callWithPointer, and FfiConverterString.lift converts
    // the value after the counter has been released.
    override fun roomId(): String =
    FfiConverterString.lift(
        callWithPointer {
    val _status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_room_id(
        it,  _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    value
}
    )
    

    // callWithPointer covers only the start of the native future. The counter is released as soon
    // as the future handle is returned, before uniffiRustCallAsync suspends to poll it. The void
    // poll, complete and free functions match a Unit result, and errors go through
    // MatrixRtcFfiException.ErrorHandler.
    @Throws(MatrixRtcFfiException::class) suspend override fun openSlot(slotId: String, applicationType: String, encryption: FfiSlotEncryption?) {
            // Suspend the function and call the scaffolding method
            return uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_open_slot(
        it,
        FfiConverterString.lower(slotId),FfiConverterString.lower(applicationType),FfiConverterOptionalTypeFfiSlotEncryption.lower(encryption),
    )
}
            ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )
    }

    // Uses the same void future functions as openSlot, and only slotId is lowered before the
    // future starts.
    @Throws(MatrixRtcFfiException::class) suspend override fun closeSlot(slotId: String) {
            // Suspend the function and call the scaffolding method
            return uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_close_slot(
        it,
        FfiConverterString.lower(slotId),
    )
}
            ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )
    }

    // The pointer-typed future functions are used because the result is an object handle, which
    // FfiConverterTypeMembershipSnapshotSubscription.lift wraps in a Kotlin object.
    @Throws(MatrixRtcFfiException::class) suspend override fun subscribeMembershipSnapshots(slotId: String): MembershipSnapshotSubscription =
            // Suspend the function and call the scaffolding method
            uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_subscribe_membership_snapshots(
        it,
        FfiConverterString.lower(slotId),
    )
}
                ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_pointer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_pointer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_pointer(future) },
                // lift function
                { FfiConverterTypeMembershipSnapshotSubscription.lift(it) },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )

    // Follows the same pointer-future path as subscribeMembershipSnapshots. params is lowered
    // before the call starts, and the returned handle is lifted with FfiConverterTypeRtcCall.
    @Throws(MatrixRtcFfiException::class) suspend override fun joinCall(params: FfiJoinSessionParams): RtcCall =
            // Suspend the function and call the scaffolding method
            uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_join_call(
        it,
        FfiConverterTypeFfiJoinSessionParams.lower(params),
    )
}
                ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_pointer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_pointer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_pointer(future) },
                // lift function
                { FfiConverterTypeRtcCall.lift(it) },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )

    // The result travels as a u64 future and is lifted with FfiConverterULong, so counts above
    // Long.MAX_VALUE keep their unsigned value.
    @Throws(MatrixRtcFfiException::class) suspend override fun memberCount(slotId: String): ULong =
            // Suspend the function and call the scaffolding method
            uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_member_count(
        it,
        FfiConverterString.lower(slotId),
    )
}
                ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_u64(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_u64(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_u64(future) },
                // lift function
                { FfiConverterULong.lift(it) },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )

    // Like the other void methods, this one passes MatrixRtcFfiException.ErrorHandler as the
    // error converter.
    @Throws(MatrixRtcFfiException::class) suspend override fun shutdown() {
            // Suspend the function and call the scaffolding method
            return uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_shutdown(
        it,
    )
}
            ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )
    }

    // The string comes back in a RustBuffer future, so the rust_buffer poll, complete and free
    // functions are used, and FfiConverterString.lift decodes the result.
    @Throws(MatrixRtcFfiException::class) suspend override fun debugSnapshot(): String =
            // Suspend the function and call the scaffolding method
            uniffiRustCallAsync(
                callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcroom_debug_snapshot(
        it,
    )
}
                ,
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterString.lift(it) },
                // Error FFI converter
                MatrixRtcFfiException.ErrorHandler,
            )

    

    // The empty companion object lets callers declare companion extension functions on RtcRoom.
    companion object

}
