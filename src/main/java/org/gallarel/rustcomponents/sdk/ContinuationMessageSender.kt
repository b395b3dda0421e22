/*
 * Holds a handle to a native object and runs send() on it as a suspending call. callCounter starts
 * at 1 for the owner's reference. Every callWithHandle raises it for the length of the call, and
 * destroy drops the owner's share once. Whichever decrement reaches zero runs the cleanable. Each
 * call receives a fresh clone of the handle, and the converter passes the object as that 8-byte
 * handle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Carries on a QR login that waits for the user to approve it in a browser.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class ContinuationMessageSender : Disposable, AutoCloseable {
    /**
     * This constructor is chosen by the UniffiWithHandle marker. It registers a cleaner action, so
     * the handle is freed even if destroy is never called.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * A NoHandle object keeps handle 0 and no cleanable, so destroy frees nothing and any call
     * through callWithHandle throws in uniffiCloneHandle.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * A count of 1 stands for the owner's reference. A count of 0 means the object is gone and no
     * new call may begin.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // compareAndSet makes repeated destroy or close calls drop the owner's count only once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // If a call is still running, the count stays above zero, and that call's finally
            // block does the clean instead.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            // The loop retries until it raises a non-zero count, so a call can never start after
            // the count has reached zero. For example, a count of 2 with one call in flight
            // becomes 3 for this call.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block receives a cloned handle, not this.handle, so the native side holds its
            // own reference for the length of the call.
            return block(this.uniffiCloneHandle())
        } finally {
            // If destroy ran during the call, this decrement may be the one that reaches zero and
            // frees the object.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle owns no native object, so there is nothing to free.
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_continuationmessagesender(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_continuationmessagesender(handle, status) }
    }

    /** Tells the new device that the user confirmed the login, so that it carries on. */
    @Throws(HumanQrLoginException::class)
    suspend fun send() = uniffiRustCallAsync(
        callWithHandle { UniffiLib.uniffi_matrix_sdk_ffi_fn_method_continuationmessagesender_send(it) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        HumanQrLoginException.ErrorHandler,
    )

    companion object
}

public object FfiConverterTypeContinuationMessageSender : FfiConverter<ContinuationMessageSender, Long> {
    /**
     * lower hands over a cloned handle, so the Kotlin object keeps its own handle.
     */
    override fun lower(value: ContinuationMessageSender): Long = value.uniffiCloneHandle()

    /**
     * lift takes over the given handle and registers it with the cleaner.
     */
    override fun lift(value: Long): ContinuationMessageSender = ContinuationMessageSender(UniffiWithHandle, value)

    /**
     * Inside a buffer the object travels as its 8-byte handle, which matches allocationSize.
     */
    override fun read(buf: ByteBuffer): ContinuationMessageSender = lift(buf.getLong())

    override fun allocationSize(value: ContinuationMessageSender) = 8UL

    override fun write(value: ContinuationMessageSender, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
