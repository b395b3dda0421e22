package org.gallarel.rustcomponents.sdk

open class RoomListDynamicEntriesController : Disposable, AutoCloseable, RoomListDynamicEntriesControllerInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action holds only the handle, not this object, so the cleaner can still free
        // the Rust side when the wrapper becomes unreachable without close.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    fun uniffiCloneHandle(): Long {
        // A handle of 0 marks a NoHandle object, which has no Rust counterpart to clone.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val handler = UniffiNullRustCallStatusErrorHandler
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_roomlistdynamicentriescontroller(handle, status)
        uniffiCheckCallStatus(handler, status)
        return clonedHandle
    }

    /**
     * Load one more page.
     */
    override fun addOnePage() = 
        callWithHandle {
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_add_one_page(
                it, status)
            uniffiCheckCallStatus(handler, status)
        }
    
    /**
     * Reset all the pages that may have been loaded previously, and go back to a single page.
     */
    override fun resetToOnePage()
        = 
        callWithHandle {
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_reset_to_one_page(
                it, status)
            uniffiCheckCallStatus(handler, status)
        }
    
    /**
     * Set a filter that will be applied on this dynamic list of rooms.
     */
    override fun setFilter(kind: RoomListEntriesDynamicFilterKind): Boolean = 
        callWithHandle {
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_roomlistdynamicentriescontroller_set_filter(it, FfiConverterTypeRoomListEntriesDynamicFilterKind.lower(kind), status)
            uniffiCheckCallStatus(handler, status)
            FfiConverterBoolean.lift(result)
        }
    
    override fun destroy() {
        // The compare-and-set lets only the first destroy or close release the owner's reference,
        // so repeated calls cannot push the counter below the number of live calls.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // The counter starts at 1 for the owner. Dropping that reference frees the Rust object
            // at once only if no call is in flight; otherwise the last finishing call in
            // callWithHandle runs the clean.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    override fun close() {
        synchronized(this) { destroy() }
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the owner's reference is gone and the Rust object was freed or is being
            // freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiCloneHandle rather than the stored
            // handle, so every call makes one extra FFI round-trip before the method itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Use AtomicLong to ensure proper memory visibility when checking/writing values
    private val callCounter = java.util.concurrent.atomic.AtomicLong(1)

    // Helps us enforce that the wrapper's `close`/`destroy` method is only actually
    // called once, even if a user tries to close it a bunch of times.
    private val wasDestroyed = java.util.concurrent.atomic.AtomicBoolean(false)

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val handler = UniffiNullRustCallStatusErrorHandler
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_roomlistdynamicentriescontroller(handle, status)
            uniffiCheckCallStatus(handler, status)
        }
    }

    val uniffiIsDestroyed: Boolean
        get() = wasDestroyed.get()

    companion object
}
