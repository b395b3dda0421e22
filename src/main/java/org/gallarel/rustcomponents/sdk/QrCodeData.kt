package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import uniffi.matrix_sdk_crypto.FfiConverterTypeQrCodeIntent
import uniffi.matrix_sdk_crypto.QrCodeIntent

/**
 * The Rust-side representation of a [QrCodeDataInterface] object.
 *
 */
open class QrCodeData: Disposable, AutoCloseable, QrCodeDataInterface
{

    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner frees the native object if this wrapper becomes unreachable without being
        // closed. The action holds only the handle, not this, so it does not keep the wrapper
        // reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 marks an object with nothing native behind it. It has no cleaner, and
        // uniffiCloneHandle() rejects it.
        this.handle = 0L
        this.cleanable = null
    }


    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // The count starts at 1 for the object's own reference. Each call adds one while it runs, and
    // destroy() removes the initial one. The native object is freed only when the count reaches 0,
    // so a destroy() during an in-flight call frees it when that call finishes.
    private val callCounter: AtomicLong = AtomicLong(1L)

    val uniffiIsDestroyed: Boolean
        get() = this.wasDestroyed.get()

    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_qrcodedata(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    override fun destroy() {
        // The compare-and-set lets only the first destroy() or close() drop the initial reference.
        // Repeat calls do nothing, so the count is never decremented twice.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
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
            // A count of 0 means the native object has already been freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Incrementing at Long.MAX_VALUE would wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiCloneHandle(), not handle itself.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Frees the native object once the cleaner runs.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // This matches the 0 handle set by the NoHandle constructor.
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't free anything.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_matrix_sdk_ffi_fn_free_qrcodedata(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    
    /**
     * Get the base url, if any.
     */
    override fun `baseUrl`(): String? {
        return callWithHandle {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_base_url(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            result
        }.let {
            FfiConverterOptionalString.lift(it)
        }
    }
    
    /**
     * Read the intent of this QR code.
     */
    override fun `intent`(): QrCodeIntent {
        return callWithHandle {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_intent(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            result
        }.let {
            FfiConverterTypeQrCodeIntent.lift(it)
        }
    }
    
    /**
     * Get the server name of the QR code, if any.
     */
    override fun `serverName`(): String? {
        return callWithHandle {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_server_name(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            result
        }.let {
            FfiConverterOptionalString.lift(it)
        }
    }
    
    /**
     * Get the QR code as encoded as a base64 String.
     */
    override fun `toBase64`(): String {
        return callWithHandle {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_base64(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            result
        }.let {
            FfiConverterString.lift(it)
        }
    }
    
    /**
     * Get the QR code as encoded as a bunch of bytes.
     */
    override fun `toBytes`(): ByteArray {
        return callWithHandle {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.uniffi_matrix_sdk_ffi_fn_method_qrcodedata_to_bytes(it, _status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, _status)
            result
        }.let {
            FfiConverterByteArray.lift(it)
        }
    }
    
    companion object {
        
        fun `fromBytes`(`bytes`: kotlin.ByteArray): QrCodeData {
            val _status = UniffiRustCallStatus()
            val newHandle = UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_qrcodedata_from_bytes(FfiConverterByteArray.lower(`bytes`), _status)
            // Decode failures are raised as QrCodeDecodeException. The instance methods use the
            // null error handler instead.
            uniffiCheckCallStatus(QrCodeDecodeException, _status)
            return FfiConverterTypeQrCodeData.lift(newHandle)
        }
        
    }

}
