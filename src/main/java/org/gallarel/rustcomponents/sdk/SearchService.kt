/*
 * Wraps a native search-service handle and forwards paging, query changes and subscriptions across
 * the FFI boundary. The object's lifetime is tracked by a call counter that starts at 1 for the
 * object itself. Each method raises the counter through callWithHandle and passes the native side
 * a cloned handle. destroy drops the initial count once, and whichever decrement reaches zero runs
 * the cleaner that frees the native handle. Suspending methods hand the native future to
 * uniffiRustCallAsync with matching poll, complete and free functions, while blocking methods
 * check the call status before lifting the result.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import uniffi.matrix_sdk_ui.FfiConverterTypeSearchServicePaginationState
import uniffi.matrix_sdk_ui.SearchServicePaginationState

open class SearchService : Disposable, AutoCloseable, SearchServiceInterface {
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registering the clean action lets the native handle be freed even if destroy is never
        // called before the object becomes unreachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle with no cleanable makes uniffiCloneHandle throw, so every method on such
        // an instance fails with InternalException.
        this.handle = 0L
        this.cleanable = null
    }

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * The counter reaches 0 only after destroy has run and every in-flight call has finished.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle owns nothing on the native side, so there is nothing to free.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_searchservice(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    override fun destroy() {
        // The compare-and-set lets repeated destroy or close calls drop the initial count only
        // once. For example, with one call in flight the counter is 2, destroy lowers it to 1, and
        // the call's finally block lowers it to 0 and frees the handle.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Reserve a call slot so the handle is not freed while in use
        while (true) {
            val c = this.callCounter.get()
            when {
                // A zero count means the handle has already been freed, so no new call may start.
                c == 0L -> throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
                c == Long.MAX_VALUE -> throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
                // If another thread changed the counter between the read and this swap, the loop
                // reads the counter again and retries.
                this.callCounter.compareAndSet(c, c + 1L) -> break
            }
        }

        try {
            // The finally block releases the slot even when block throws, and the last release
            // frees the handle.
            return block(this.uniffiCloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        // The native side returns a new handle value, and a failed status raises an exception
        // instead of returning it.
        val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_searchservice(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return result
    }

    @Throws(ClientException::class) override suspend fun `paginate`() {
        // callWithHandle covers only the creation of the future, so the call slot is released
        // before the future is polled.
        return uniffiRustCallAsync(
            callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_paginate(handle, ) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { returnValue: Unit -> returnValue },
            ClientException.ErrorHandler,
        )
    }

    override fun `paginationState`(): SearchServicePaginationState {
        // The status is checked inside callWithHandle, so a native error is thrown before anything
        // is lifted.
        return FfiConverterTypeSearchServicePaginationState.lift(
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_pagination_state(it, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
}
    )
    }

    @Throws(ClientException::class) override suspend fun `setQuery`(`query`: kotlin.String) {
        return uniffiRustCallAsync(
            callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_set_query(handle,FfiConverterString.lower(`query`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            { returnValue: Unit -> returnValue },
            ClientException.ErrorHandler,
        )
    }

    override fun `subscribeToPaginationStateUpdates`(`listener`: SearchServicePaginationStateListener): TaskHandle {
        return FfiConverterTypeTaskHandle.lift(
        callWithHandle {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_pagination_state_updates(it, 
        FfiConverterTypeSearchServicePaginationStateListener.lower(`listener`),status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    result
}
    )
    }

    override suspend fun `subscribeToResults`(`listener`: SearchServiceResultsListener): TaskHandle {
        // The future yields a u64 that is lifted into a TaskHandle, and errors go to the null
        // handler rather than ClientException.
        return uniffiRustCallAsync(
            callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_searchservice_subscribe_to_results(handle,FfiConverterTypeSearchServiceResultsListener.lower(`listener`)) },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_u64(future) },
            { FfiConverterTypeTaskHandle.lift(it) },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    companion object

}
