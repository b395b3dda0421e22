package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class SessionVerificationEmoji : Disposable, AutoCloseable, SessionVerificationEmojiInterface
 {

    // Takes ownership of handle; the registered clean action frees it at most once.
    constructor(withHandle: UniffiWithHandle, handle: Long)  {
        this.handle = handle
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

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference; each running call adds one, and the handle is
    // freed on reaching 0.
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement corresponds to the initial counter value set the constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    // Lets `use {}` release the handle; repeat calls are ignored by destroy.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has run and no call is left, so the handle may already be freed.
            if (c == 0L) {
                // TODO: see comment above. Maybe log a warning here? 
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuse rather than let the counter wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                // TODO: maybe log a warning here, too?
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Rust always receives a fresh clone, never this.handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran during the call, the last call to finish frees the handle.
                this.cleanable?.clean()
            }
        }
    }

    val uniffiIsDestroyed: Boolean
        get() {
            return this.wasDestroyed.get()
        }
        
    /**
     * Get the description of this emoji
     */override fun `description`(): kotlin.String {
            return FfiConverterString.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_description(
        it,  _status)
    // Checked before _value is returned for lifting.
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _value
    }
    )
    }
        
    /**
     * Get the actual emoji
     */override fun `symbol`(): kotlin.String {
            return FfiConverterString.lift(
    callWithHandle {
    val _status = UniffiRustCallStatus()
    val _value = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_sessionverificationemoji_symbol(
        it,  _status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
    _value
    }
    )
    }
    
    fun uniffiCloneHandle(): Long {
        // NoHandle fakes carry handle 0, with no Rust object to clone.
        if (this.handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_sessionverificationemoji(this.handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    // Frees the Rust object behind the handle; holds only the handle, not `this`.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle comes from a fake object, so there is nothing to free.
            if (handle == 0L) {
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_sessionverificationemoji(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    companion object

}
