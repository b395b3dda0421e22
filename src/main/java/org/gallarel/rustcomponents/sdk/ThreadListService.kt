/*
 * Wraps a native thread list service, reached through a Long handle, so Kotlin code can paginate,
 * reset, read the current items and pagination state, and subscribe listeners. Every method goes
 * through callWithHandle, which raises a shared call counter, passes a freshly cloned handle to
 * the native function, checks the returned call status and then converts the raw result with an
 * FfiConverter. The counter starts at one for the object itself. destroy or close removes that
 * count, and whichever of destroy or the last in-flight call brings the count to zero runs the
 * cleaner. The cleaner then frees the native object. The suspend methods give uniffiRustCallAsync
 * the poll, complete and free functions for a native future.
 */
package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import uniffi.matrix_sdk_ui.FfiConverterTypeThreadListPaginationState
import uniffi.matrix_sdk_ui.ThreadListPaginationState

open class ThreadListService: Disposable, AutoCloseable, ThreadListServiceInterface
{

    // Registering with the shared cleaner ties freeing of handle to cleanable.clean() or to this
    // wrapper becoming unreachable.
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // A handle of 0 marks an object with no native side: uniffiCloneHandle throws for it, and with
    // cleanable null no cleanup is ever run.
    internal constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // For example, a call raises it from 1 to 2, destroy during that call drops it to 1, and the
    // call's finally block drops it to 0 and cleans.
    private val callCounter = AtomicLong(1)

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    // callWithHandle only wraps creating the future, so the counter is released as soon as the
    // future exists, before it completes; the empty lift reflects a void result, and native errors
    // map through ClientException.ErrorHandler.
    override suspend fun `paginate`()
        = uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_paginate(
                    it,

                    )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            {  },

            // Error FFI converter
            ClientException.ErrorHandler,

        )



    // Same shape as paginate, but with the null error handler, so no typed error is mapped for
    // reset.
    override suspend fun `reset`()
        = uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_reset(
                    it,

                    )
            },
            { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
            // lift function
            {  },

            // Error FFI converter
            UniffiNullRustCallStatusErrorHandler,

        )




    override fun `items`(): List<ThreadListItem> =
        callWithHandle {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_items(it, status)
            // Checking the status first means a failed call raises before the raw value is lifted.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            value
        }.let {
            FfiConverterSequenceTypeThreadListItem.lift(it)
        }


    override fun `paginationState`(): ThreadListPaginationState =
        callWithHandle {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_pagination_state(it, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            value
        }.let {
            FfiConverterTypeThreadListPaginationState.lift(it)
        }


    // The listener is lowered into the form the native call accepts, and the raw result is lifted
    // into a TaskHandle.
    override fun `subscribeToItemsUpdates`(`listener`: ThreadListEntriesListener): TaskHandle =
        callWithHandle {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_items_updates(it,
                FfiConverterTypeThreadListEntriesListener.lower(`listener`),status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            value
        }.let {
            FfiConverterTypeTaskHandle.lift(it)
        }


    // Same pattern as subscribeToItemsUpdates, with the pagination state listener converter.
    override fun `subscribeToPaginationStateUpdates`(`listener`: ThreadListPaginationStateListener): TaskHandle =
        callWithHandle {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_threadlistservice_subscribe_to_pagination_state_updates(it,
                FfiConverterTypeThreadListPaginationStateListener.lower(`listener`),status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            value
        }.let {
            FfiConverterTypeTaskHandle.lift(it)
        }




    /**
     * Frees the native resources behind [handle]. Run by the cleaner, either
     * when the call counter drops to zero or when the object is garbage
     * collected.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with [NoHandle], no cleanup required.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_threadlistservice(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    /**
     * Execute the given block with a cloned handle, and do the necessary
     * call-count and post-call cleanup.
     *
     * Fails if the object has already been destroyed or if the call counter
     * would overflow.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Increment the call counter unless the object has already been destroyed
        do {
            // The loop retries when another thread changes the counter between this read and
            // compareAndSet, so the zero and overflow checks always apply to the value actually
            // replaced.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The clone happens inside try, so a failing clone or call still lowers the counter in
            // finally.
            return block(this.uniffiCloneHandle())
        } finally {
            // If destroy ran while this call was in flight, this decrement removes the last count
            // and frees the native object.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // compareAndSet lets only the first destroy or close drop the base count, so repeated
        // calls cannot push the counter below zero or clean twice.
        if (!this.wasDestroyed.compareAndSet(false, true)) {
            return
        }
        if (this.callCounter.decrementAndGet() == 0L) {
            this.cleanable?.clean()
        }
    }

    /**
     * Return a new handle, cloned by Rust from this object's handle, that can be
     * passed across the FFI boundary.
     *
     * @throws InternalException If the object was created with [NoHandle].
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val status = UniffiRustCallStatus()
        // The clone, not handle itself, is what each native method receives.
        val cloned = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_threadlistservice(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return cloned
    }

    companion object

}
