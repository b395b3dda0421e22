/*
 * Wraps a native room-list object that is reached through a handle. Each of
 * entriesWithDynamicAdapters, loadingState and room passes a fresh clone of the handle to a native
 * function, checks the returned status, and lifts the result into a Kotlin value. A shared call
 * counter starts at one for the object itself, and each call in progress adds one more. Both
 * destroy and the end of a call decrement it, and whichever step takes it to zero runs the
 * registered UniffiCleanAction to free the native object.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("RedundantVisibilityModifier")
open class RoomList : Disposable, AutoCloseable, RoomListInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        // Takes ownership of the given handle and registers the action that frees it.
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually use
     * an object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A handle of zero marks an object with no native counterpart. uniffiCloneHandle rejects
        // it, and UniffiCleanAction skips it.
        this.handle = 0L
        this.cleanable = null
    }

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * One count belongs to the object itself, and each running call adds one. Zero means the
     * native object has been or is being freed.
     */
    private val callCounter = AtomicLong(1L)

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    /**
     * Once the counter reaches zero, no new call can start, so block never runs against a freed
     * handle.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check to make sure we're still alive by atomically incrementing the call counter.
        while (true) {
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
            // Retries if another thread changed the count between the read and this update. For
            // example, it reads 3, another call makes it 4, this update fails, and the loop then
            // reads 4.
            if (callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block(uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in flight, this decrement is the last one and
                // frees the object. For example, the count is 2 during the call, destroy takes it
                // to 1, and this takes it to 0.
                this.cleanable?.clean()
            }
        }
    }

    override fun destroy() {
        // The flag makes repeated destroy or close calls decrement only once.
        if (wasDestroyed.compareAndSet(false, true)) {
            // This decrement balances the initial count set when the object was constructed.
            if (callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        destroy()
    }

    override fun `entriesWithDynamicAdapters`(
        `pageSize`: UInt,
        `listener`: RoomListEntriesListener,
    ): RoomListEntriesWithDynamicAdaptersResult =
        FfiConverterTypeRoomListEntriesWithDynamicAdaptersResult.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result =
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlist_entries_with_dynamic_adapters(
                        it,
                        FfiConverterUInt.lower(`pageSize`),
                        FfiConverterTypeRoomListEntriesListener.lower(`listener`),
                        status,
                    )
                // Failures from this native call are checked with the null handler rather than
                // RoomListException.
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            },
        )

    override fun `loadingState`(`listener`: RoomListLoadingStateListener): RoomListLoadingStateResult =
        FfiConverterTypeRoomListLoadingStateResult.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlist_loading_state(it, FfiConverterTypeRoomListLoadingStateListener.lower(`listener`), status)
                // A failed status is raised as a RoomListException before the result is lifted.
                uniffiCheckCallStatus(RoomListException.ErrorHandler, status)
                result
            },
        )

    override fun `room`(`roomId`: String): Room =
        FfiConverterTypeRoom.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result =
                    UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlist_room(
                        it,
                        FfiConverterString.lower(`roomId`),
                        status,
                    )
                uniffiCheckCallStatus(RoomListException.ErrorHandler, status)
                result
            },
        )

    fun uniffiCloneHandle(): Long {
        // This is reached on every method call, so an instance built with NoHandle fails with
        // InternalException.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        // Each call gets its own native handle, which is passed into that method call and never
        // stored.
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roomlist(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    companion object

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Objects built without a handle have nothing to free.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            // Runs when clean() is called after the counter reaches zero.
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roomlist(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}
