/*
 * Wraps a native sync service behind a Long handle and counts calls in flight so the native object
 * is freed by the counter at most once. callCounter starts at 1 for the owner; each call adds one
 * and removes it when done, and destroy drops the owner's count once, so whichever decrement
 * reaches 0 runs the cleanable. Each method passes its block a clone of the handle. The converter
 * lifts raw handles into new wrappers and lowers wrappers by cloning.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps the session in sync with the homeserver.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called and the last call in flight has ended, or when the cleaner runs.
 */
public open class SyncService : Disposable, AutoCloseable {
    /**
     * The clean action holds only the handle, not this, so the cleaner can run once the wrapper
     * becomes unreachable.
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * The NoHandle form has handle 0 and no cleanable: nothing is freed, and uniffiCloneHandle
     * throws, so every method call fails.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1: that count belongs to the owner and is given up once by destroy.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // compareAndSet makes repeated destroy or close calls drop the owner's count only once; a
        // second drop could free the object while a call is still running.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Reaches 0 here only if no call is in flight; otherwise the last finishing call
            // cleans.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Example: the counter is 1, a call raises it to 2 and back to 1, and destroy then drops it to
     * 0 and frees. If destroy runs mid-call, it goes from 2 to 1 and the call's finally frees.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        do {
            val c = this.callCounter.get()
            // 0 means the object is freed or being freed, so refusing here stops use of a freed
            // handle; the count can never rise again from 0.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // Cloning happens after the count is raised, so the original handle is still live when
            // it is cloned.
            return block(this.uniffiCloneHandle())
        } finally {
            // finally runs even if block throws, so the count is always given back.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // A zero handle is never passed to the native free.
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_syncservice(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        // Throws rather than asking native code to clone a zero handle.
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_syncservice(handle, status) }
    }

    /** The list of the session's rooms that this service keeps in sync. */
    fun roomListService(): RoomListService = FfiConverterTypeRoomListService.lift(
        callWithHandle { handle -> uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_syncservice_room_list_service(handle, status) } },
    )

    /** Starts syncing; the state observers are told the outcome. */
    suspend fun start() = uniffiRustCallAsync(
        callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_syncservice_start(handle) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        UniffiNullRustCallStatusErrorHandler,
    )

    /** Stops syncing; the service goes back to idle. */
    suspend fun stop() = uniffiRustCallAsync(
        callWithHandle { handle -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_syncservice_stop(handle) },
        { future, callback, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.ffi_matrix_sdk_ffi_rust_future_free_void(future) },
        { Unit },
        UniffiNullRustCallStatusErrorHandler,
    )

    /** Tells [listener] the current state, then each change, until the returned handle is cancelled. */
    fun state(listener: SyncServiceStateObserver): TaskHandle = FfiConverterTypeTaskHandle.lift(
        callWithHandle { handle ->
            uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_method_syncservice_state(handle, FfiConverterTypeSyncServiceStateObserver.lower(listener), status) }
        },
    )

    companion object
}

public object FfiConverterTypeSyncService : FfiConverter<SyncService, Long> {
    /**
     * Clones the handle directly, without callWithHandle's counter check, so the wrapper keeps its
     * own handle.
     */
    override fun lower(value: SyncService): Long = value.uniffiCloneHandle()

    /**
     * Each lift makes a new wrapper that owns value and will free it.
     */
    override fun lift(value: Long): SyncService = SyncService(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): SyncService = lift(buf.getLong())

    /**
     * Handles travel in buffers as 8-byte longs, matching getLong and putLong.
     */
    override fun allocationSize(value: SyncService) = 8UL

    override fun write(value: SyncService, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
