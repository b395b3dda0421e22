/*
 * Wraps a native room-list service object, reached through a Long handle, so Kotlin callers can
 * use it until it is destroyed. The constructor that takes a handle registers a cleaner action
 * that frees the native object, while the NoHandle constructor holds handle 0 and no cleaner.
 * Every method goes through callWithHandle, which raises a call counter for the length of the call
 * and passes a cloned handle to a native function, then the result is lifted back into a Kotlin
 * type. The counter starts at 1; destroy (or close) removes that 1, and whichever decrement brings
 * it to 0 runs the cleaner, so freeing waits for calls in flight. Suspending methods hand the
 * native future to uniffiRustCallAsync, together with poll, complete and free functions matched to
 * the return type.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class RoomListService: Disposable, AutoCloseable, RoomListServiceInterface
 {
    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Freeing of the handle is tied to this wrapper here, and the same cleanable is also
        // triggered directly when the call counter reaches 0.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 marks an object with no native side; UniffiCleanAction and uniffiCloneHandle
        // both test for it.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle object has nothing to clone, so any method call on it fails here, inside
        // callWithHandle.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        // Each method call works on a fresh clone returned by this function, never on handle
        // itself.
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roomlistservice(handle, status)
        }
    }

    // Starts at 1 for the wrapper's own reference, which destroy drops, and each in-flight call
    // adds 1. Example: two running calls give 3, destroy makes it 2, and the cleaner runs when the
    // last call finishes and the count reaches 0.
    private val callCounter = AtomicLong(1L)

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * @suppress
     *
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means destroy has run and no call remains, so the native object may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // This check keeps c + 1 from wrapping around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in progress, this call is the one that frees
                // the native object.
                this.cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't free anything.
                return
            }
            uniffiRustCall() { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roomlistservice(handle, status)
            }
        }
    }

    /**
     * @suppress
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the `1L` we set in the
            // `callCounter` atomic above, and sets up for the
            // eventual call to `this.cleanable.clean()` when the
            // call counter hits zero.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still running, the count stays above 0 and the last callWithHandle
                // to finish does the freeing instead.
                this.cleanable?.clean()
            }
        }
    }

    // close lets the object be used with Kotlin's use { }, while wasDestroyed makes repeated calls
    // harmless.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * @suppress
     *
     */
    val uniffiIsDestroyed: Boolean
        get() {
            // This turns true as soon as destroy is called, even while in-flight calls still hold
            // the native object.
            return this.wasDestroyed.get()
        }

    val handle: Long
    /**
     * @suppress
     */
    val cleanable: UniffiCleaner.Cleanable?

    @Throws(RoomListException::class) override suspend fun allRooms(): RoomList =
        uniffiRustCallAsync(
            callWithHandle { uniffiHandle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_all_rooms(
                    uniffiHandle,
                );
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { returnValue -> FfiConverterTypeRoomList.lift(returnValue) },
            RoomListException.ErrorHandler,
        )


    // callWithHandle is evaluated as an argument, so the count covers only creating the native
    // future, not awaiting it. The void poll, complete and free functions match a result with no
    // value, which is lifted to Unit.
    @Throws(RoomListException::class) override suspend fun resetAndAddRoomSubscriptions(`roomIds`: List<String>) =
        uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_reset_and_add_room_subscriptions(
                    uniffiHandle,FfiConverterSequenceString.lower(`roomIds`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
             // Error FFI converter
        RoomListException.ErrorHandler,
        )


    // This has the same shape as resetAndAddRoomSubscriptions but calls the native set function.
    @Throws(RoomListException::class) override suspend fun setRoomSubscriptions(`roomIds`: List<String>) =
        uniffiRustCallAsync(
            callWithHandle { uniffiHandle ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_set_room_subscriptions(
                    uniffiHandle,FfiConverterSequenceString.lower(`roomIds`),
                )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
             // Error FFI converter
        RoomListException.ErrorHandler,
        )


    // Runs synchronously, with it as the cloned handle, and an error status is turned into
    // RoomListException by uniffiRustCallWithError.
    @Throws(RoomListException::class) override fun `removeRoomSubscriptions`(`roomIds`: List<String>) =
        callWithHandle {
            uniffiRustCallWithError(RoomListException) { _status ->
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_remove_room_subscriptions(it,
                FfiConverterSequenceString.lower(`roomIds`),
                _status)
        }
    }


    // The native result is lifted into a Room only after callWithHandle has returned and dropped
    // its count.
    @Throws(RoomListException::class) override fun `room`(`roomId`: kotlin.String): Room {
            return FfiConverterTypeRoom.lift(callWithHandle {
        uniffiRustCallWithError(RoomListException) { _status ->
        UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_room(it,
            FfiConverterString.lower(`roomId`),_status)
}
    })
    }

    // The listener is lowered and passed to native code, and the returned TaskHandle is lifted.
    // Plain uniffiRustCall is used because this method declares no RoomListException.
    override fun `state`(`listener`: RoomListServiceStateListener): TaskHandle {
            return FfiConverterTypeTaskHandle.lift(callWithHandle {
        uniffiRustCall() { _status ->
        UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_state(it,
            FfiConverterTypeRoomListServiceStateListener.lower(`listener`),_status)
}
    })
    }

    // Both delays are UInt millisecond values, lowered unchanged by FfiConverterUInt before the
    // listener.
    override fun `syncIndicator`(`delayBeforeShowingInMs`: kotlin.UInt, `delayBeforeHidingInMs`: kotlin.UInt, `listener`: RoomListServiceSyncIndicatorListener): TaskHandle {
            return FfiConverterTypeTaskHandle.lift(callWithHandle {
        uniffiRustCall() { _status ->
        UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistservice_sync_indicator(it,
            FfiConverterUInt.lower(`delayBeforeShowingInMs`),
            FfiConverterUInt.lower(`delayBeforeHidingInMs`),
            FfiConverterTypeRoomListServiceSyncIndicatorListener.lower(`listener`),_status)
}
    })
    }




    companion object
}
