package org.gallarel.rustcomponents.sdk

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Where a media file can be fetched from.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called, or when the cleaner runs.
 */
public open class MediaSource : Disposable, AutoCloseable {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            cleanable?.clean()
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_mediasource(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_mediasource(handle, status) }
    }

    companion object {
        /** The source of the media at [url] (an mxc:// URL of the homeserver's media repository). */
        @Throws(ClientException::class)
        fun fromUrl(url: String): MediaSource = MediaSource(
            UniffiWithHandle,
            uniffiRustCallWithError(ClientException) { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url(FfiConverterString.lower(url), status) },
        )
    }
}
