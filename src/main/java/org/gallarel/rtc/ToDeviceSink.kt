package org.gallarel.rtc

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a native handle. callCounter starts at 1 for the reference this object owns, so the handle
 * is freed only once destroy() has run and every in-flight call has returned.
 */
public open class ToDeviceSink : Disposable, AutoCloseable, ToDeviceSinkInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public constructor(noPointer: NoPointer) {
        this.pointer = null
        // UniffiCleanAction skips the free call when the pointer is null, so collecting a fake
        // object does nothing native.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * @suppress
     */
    public constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    public val pointer: Pointer?

    public val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1)

    override public fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement cancels the increment from `callWithPointer` and since the
            // object is dead, we can be sure that no other calls are in-flight and
            // trigger destruction here.
            if ((this.callCounter.decrementAndGet() == 0L)) {
                // Zero here means no call is in flight, so freeing now cannot pull the handle out
                // from under a caller.
                cleanable.clean()
            }
        }
    }

    override public fun close() {
        synchronized(this) { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the c + 1 below from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone of the handle rather than the held pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if ((this.callCounter.decrementAndGet() == 0L)) {
                // If destroy() ran while this call was in flight, this last decrement is the one
                // that frees the handle.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    public class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_free_todevicesink(ptr, status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            }
        }
    }

    override fun onToDeviceMessage(`message`: FfiToDeviceMessageIn) {
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_method_todevicesink_on_to_device_message(
                it,
                FfiConverterTypeFfiToDeviceMessageIn.lower(`message`),
                status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    public fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // Throws NullPointerException on an object built with NoPointer, so every method call on
        // such an object fails here.
        val clone = UniffiLib.INSTANCE.uniffi_matrix_rtc_ffi_fn_clone_todevicesink(pointer!!, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clone
    }

    public companion object
}
