/*
 * Lets Kotlin code drive a native search object held by a Long handle, through suspend calls and a
 * listener. Every call goes through callWithHandle, which counts in-flight calls in callCounter
 * and passes a clone of the handle. destroy, close or the cleaner drop the last count and free the
 * native object through UniffiCleanAction. search, nextPage and isAtLastPage build their native
 * future while the count is held, then await it after callWithHandle has returned. results lowers
 * a listener, which native code later reaches through the vtable object at the end of this file.
 */
package org.gallarel.rustcomponents.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A search of the homeserver's public room directory: a search starts over with a filter and loads
 * its first page, each next page appends its rooms, and the results listener is told of each change
 * (as RoomDirectorySearchEntryUpdate values). Wraps a native object reached through a Long handle.
 */
public open class RoomDirectorySearch(withHandle: UniffiWithHandle, val handle: Long) : Disposable, AutoCloseable {
    /**
     * UniffiCleanAction runs when clean is called from destroy or callWithHandle, or once this
     * wrapper becomes unreachable without that. The action is a nested class holding only the
     * handle, so it does not keep the wrapper reachable.
     */
    val cleanable: UniffiCleaner.Cleanable? = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, and each running call adds 1; reaching 0 means
     * free. Example: 1, a call starts (2), destroy runs (1), the call finishes (0), and clean runs
     * there, not in destroy.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // The compareAndSet lets only the first destroy give up the object's own count, so a
        // repeated destroy or close cannot decrement twice.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) cleanable?.clean()
    }

    @Synchronized
    override fun close() = destroy()

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            val c = callCounter.get()
            // A count of 0 means the native object may already be freed, so a new call throws
            // IllegalStateException instead of using the handle. The loop retries only when
            // another thread changed the count between get and compareAndSet.
            check(c != 0L) { "${javaClass.simpleName} object has already been destroyed" }
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            // The native function receives a fresh clone of the handle made for this call, not the
            // wrapper's own handle.
            return block(uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roomdirectorysearch(handle, status) })
        } finally {
            // If destroy ran while this call was in flight, this decrement is the one that reaches
            // 0 and frees the object.
            if (callCounter.decrementAndGet() == 0L) cleanable?.clean()
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roomdirectorysearch(handle, status) }
        }
    }

    /** Starts the search over: rooms whose name or alias contains [filter] (all when null), [batchSize] a page. */
    @Throws(ClientException::class)
    suspend fun search(filter: String?, batchSize: UInt) = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_search(it, FfiConverterOptionalString.lower(filter), FfiConverterUInt.lower(batchSize)) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException.ErrorHandler,
    )

    /** Loads the next page of the search. */
    @Throws(ClientException::class)
    suspend fun nextPage() = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_next_page(it) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        ClientException.ErrorHandler,
    )

    /** Whether the last page has been loaded. */
    suspend fun isAtLastPage(): Boolean = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_is_at_last_page(it) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_i8(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_i8(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_i8(future) },
        { FfiConverterBoolean.lift(it) },
        UniffiNullRustCallStatusErrorHandler,
    )

    /** Tells [listener] of each change of the results, starting with a reset to the current ones. */
    fun results(listener: RoomDirectorySearchEntriesListener): TaskHandle = FfiConverterTypeTaskHandle.lift(
        callWithHandle { handle ->
            uniffiRustCall { status ->
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomdirectorysearch_results(handle, FfiConverterTypeRoomDirectorySearchEntriesListener.lower(listener), status)
            }
        },
    )
}

/**
 * An Exception thrown from onUpdate does not propagate into native code; the vtable callback below
 * catches it and reports it as an error status.
 */
public interface RoomDirectorySearchEntriesListener {
    fun onUpdate(roomEntriesUpdate: List<RoomDirectorySearchEntryUpdate>)
}

/**
 * Native code refers to listeners by Long handle; the vtable functions look them up, clone them
 * and remove them in this converter's handleMap.
 */
public object FfiConverterTypeRoomDirectorySearchEntriesListener : FfiConverterCallbackInterface<RoomDirectorySearchEntriesListener>()

internal interface UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 : Callback {
    fun callback(uniffiHandle: Long, roomEntriesUpdate: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * JNA lays the fields out in this order, which must match the native function table: free, then
 * clone, then onUpdate.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onUpdate")
internal open class UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener(
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var onUpdate: UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0? = null,
) : Structure() {
    /**
     * Structure.ByValue makes JNA pass the table as a struct value rather than a pointer.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onUpdate: UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener(uniffiFree, uniffiClone, onUpdate), Structure.ByValue
}

// The vtable through which the native side calls a Kotlin RoomDirectorySearchEntriesListener.
internal object uniffiCallbackInterfaceRoomDirectorySearchEntriesListener {
    internal object onUpdate : UniffiCallbackInterfaceRoomDirectorySearchEntriesListenerMethod0 {
        override fun callback(uniffiHandle: Long, roomEntriesUpdate: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus) {
            // This lookup sits outside the try, so only failures of lifting the list or of the
            // listener itself become an error status.
            val listener = FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.get(uniffiHandle)
            try {
                // The whole buffer is decoded before the listener runs. An unknown update tag
                // throws RuntimeException here, and the catch reports it the same way as a
                // listener failure.
                listener.onUpdate(FfiConverterSequenceTypeRoomDirectorySearchEntryUpdate.lift(roomEntriesUpdate))
            } catch (e: Exception) {
                // Code 2, with the stack trace as text, hands the failure back to the native
                // caller as a status instead of a thrown exception.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.stackTraceToString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Called when native code drops a copy of a listener handle, so the map no longer
            // keeps that listener alive.
            FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.remove(handle)
        }
    }

    internal object uniffiClone : UniffiCallbackInterfaceClone {
        /**
         * Gives native code a second handle to the same listener, so each copy can be freed
         * separately.
         */
        override fun callback(handle: Long): Long = FfiConverterTypeRoomDirectorySearchEntriesListener.handleMap.clone(handle)
    }

    /**
     * The field keeps the structure, and the callback objects it points to, reachable while native
     * code may call them. JNA cannot call a callback object once it has been collected.
     */
    internal var vtable = UniffiVTableCallbackInterfaceRoomDirectorySearchEntriesListener.UniffiByValue(uniffiFree, uniffiClone, onUpdate)

    internal fun register(lib: UniffiLib) {
        lib.uniffi_matrix_sdk_ffi_fn_init_callback_vtable_roomdirectorysearchentrieslistener(vtable)
    }
}
