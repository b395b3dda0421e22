/*
 * Wraps a native RTC client handle held through a JNA pointer and keeps it alive with a reference
 * counter that starts at 1 for the owner. Every native method goes through callWithPointer, which
 * raises the counter, passes a cloned handle to the call and lowers the counter afterwards.
 * destroy or close release the owner's reference once. Whichever decrement reaches zero runs the
 * registered clean action, which frees the native object. room starts a native future and awaits
 * it as a suspend call, lifting the result into an RtcRoom.
 */
package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class RtcClient : Disposable, AutoCloseable, RtcClientInterface {
    constructor(backend: MatrixBackend): this(
    UniffiRustCallStatus().let { status ->
        val pointer = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_constructor_rtcclient_new(FfiConverterTypeMatrixBackend.lower(backend), status)
        // The status is checked before the pointer is handed to the primary constructor, so a
        // failed native construction is reported here instead of being wrapped.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        pointer
    })


    /**
     * Takes ownership of the given handle; the counter value 1 stands for that owning reference,
     * which destroy gives back.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        wasDestroyed = AtomicBoolean(false)
        callCounter = AtomicLong(1)
        // The clean action captures only the pointer and not this, so registering it does not keep
        // the client reachable.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.wasDestroyed = AtomicBoolean(false)
        this.callCounter = AtomicLong(1)
        // pointer is null here, so the registered clean action skips the free call when run.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    val pointer: Pointer?
    val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean
    private val callCounter: AtomicLong

    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_rtcclient(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    /**
     * Routes AutoCloseable use through destroy, so a use block releases the owner's reference the
     * same way.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Worked example: a fresh object has count 1; a call raises it to 2; a destroy during the call
     * lowers it to 1; the call's finally lowers it to 0 and frees the object. After that, count 0
     * makes every later call throw.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Raise the call counter so the Rust object stays alive during the call.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // Drop the reference taken above; free the object if it was destroyed meanwhile.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * The callWithPointer block only creates the native future, so the counter is raised while the
     * future is started but not while it is polled; errors are mapped through
     * MatrixRtcFfiException.ErrorHandler.
     */
    @Throws(MatrixRtcFfiException::class)
    override suspend fun room(roomId: String, options: FfiRoomOptions) : RtcRoom =
        uniffiRustCallAsync(
        callWithPointer {
    UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_rtcclient_room(
                it,
                FfiConverterString.lower(roomId),FfiConverterTypeFfiRoomOptions.lower(options),
            )
    },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_matrix_rtc_ffi_rust_future_free_pointer(future) },
        { FfiConverterTypeRtcRoom.lift(it) },         MatrixRtcFfiException.ErrorHandler,
)

/**
 * @suppress
 */
fun uniffiClonePointer(): Pointer {
    val status = UniffiRustCallStatus()
    // On an object built with NoPointer, the !! throws NullPointerException, which is how such
    // fake objects fail when used.
    val pointer1 = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_rtcclient(pointer!!, status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    return pointer1
}

    companion object
}
