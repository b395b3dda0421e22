package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import android.util.Log

public class Span : Disposable, AutoCloseable, SpanInterface
{
    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * Wraps an existing Rust handle; the handle is freed by the cleaner once the object is released.
     */
    public constructor(withHandle : UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }


    /**
     * @suppress
     * Placeholder object for cases where a class cannot be instantiated.
     */
    public constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the owning reference; each call in flight adds one.
    private val callCounter: AtomicLong = AtomicLong(1)

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    @Suppress("UNUSED")
    internal fun <R> callWithHandle(block: (handle: Long) -> R): R? {
        // Use a compare-and-set loop to increment the call counter while it is non-zero:
        // - if the current value of the counter is 0, the object has been destroyed and we must return `null` to signal that;
        // - if incrementing the counter would overflow, we log it and return `null`;
        // - otherwise, attempt to increment by 1, stopping as soon as that CAS operation succeeds:
        while (true) {
            val current: Long = callCounter.get()
            when (current) {
                0L -> {
                    Log.e("Span", javaClass.simpleName + " object has already been destroyed")
                    return null
                }
                // Refusing at MAX_VALUE keeps current + 1 from wrapping to a negative count.
                Long.MAX_VALUE -> {
                    Log.e("Span", javaClass.simpleName + " call counter would overflow")
                    return null
                }
                else -> {
                    // The CAS fails if another thread changed the counter after it was read, e.g.
                    // destroy() dropping it to 0, so the loop re-reads rather than reviving a
                    // destroyed object.
                    if (callCounter.compareAndSet(current, current + 1)) {
                        break
                    }
                }
            }
        }
        try {
            // The block gets a fresh clone of the handle, not `handle` itself; the raised counter
            // keeps `handle` from being freed until the clone exists.
            return block(uniffiCloneHandle())
        } finally {
            // The underlying handle is only cleaned up once the call counter reaches zero.
            if (callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Repeated calls are harmless because destroy() acts only once.
        this.destroy()
    }


    public override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Drops the owning reference; frees the object unless calls are still in flight.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    override fun enter() {
        // After destroy() this only logs and does nothing.
        callWithHandle {
            val _status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_span_enter(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        }
    }

    override fun exit() {
        callWithHandle {
            val _status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_method_span_exit(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        }
    }

    
    override fun isNone(): Boolean {
        val result = callWithHandle {
            val _status = UniffiRustCallStatus()
            val isNone = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_span_is_none(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            isNone
        } ?: return false
        return FfiConverterBoolean.lift(result)
    }

    
    fun uniffiCloneHandle(): Long {
        // 0 marks a NoHandle placeholder, so every method call on one throws here.
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_span(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    
    constructor(`file`: kotlin.String, `line`: kotlin.UInt?, `level`: LogLevel, `target`: kotlin.String, `name`: kotlin.String, `bridgeTraceId`: kotlin.String?) : 
        this(UniffiWithHandle, 
    kotlin.run {
        val _status = UniffiRustCallStatus()
        val newHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_span_new(
            FfiConverterString.lower(`file`),FfiConverterOptionalUInt.lower(`line`),FfiConverterTypeLogLevel.lower(`level`),
            FfiConverterString.lower(`target`),FfiConverterString.lower(`name`),
            FfiConverterOptionalString.lower(`bridgeTraceId`),_status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
        newHandle
    })


    companion object {

        fun `current`(): Span {
            val _status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_span_current(_status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            return FfiConverterTypeSpan.lift(newHandle)
        }

        fun `newBridgeSpan`(`target`: kotlin.String, `parentTraceId`: kotlin.String?): Span {
            val _status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_span_new_bridge_span(
                FfiConverterString.lower(`target`),FfiConverterOptionalString.lower(`parentTraceId`),
                _status
            )
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            return FfiConverterTypeSpan.lift(newHandle)
        }
    }


    // Nested without `inner`, so it holds no reference to the Span; the cleaner can only run once
    // the Span is unreachable, which a captured Span would prevent.
    internal class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Object created without a handle, nothing to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_span(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}
