/*
 * Wraps a native user identity in a Kotlin object and converts it to and from its Long handle.
 * Lifting a handle creates a new wrapper that owns the handle and registers its free with the
 * cleaner. Lowering hands the native side a cloned handle, so the wrapper keeps its own. The
 * optional converter writes a 0 byte for null, or a 1 byte followed by the 8-byte handle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A user's cryptographic identity.
 * Wraps a native object reached through a Long handle; the native object is freed once destroy()
 * or close() has been called, or when the cleaner runs.
 */
public open class UserIdentity : Disposable, AutoCloseable {
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Handle 0 marks a wrapper with no native object: the clean action skips it, and
     * uniffiCloneHandle throws.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        // compareAndSet lets clean run at most once, even if destroy and close are called
        // repeatedly or at the same time.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            cleanable?.clean()
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The action holds only the handle, not the wrapper, so it does not refer to the object it
     * cleans up after.
     */
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle != 0L) {
                uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_free_useridentity(handle, status) }
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        return uniffiRustCall { status -> UniffiLib.uniffi_matrix_sdk_ffi_fn_clone_useridentity(handle, status) }
    }

    companion object
}

public object FfiConverterTypeUserIdentity : FfiConverter<UserIdentity, Long> {
    /**
     * Each lowering clones the handle, so the native side gets its own reference and this
     * wrapper's handle stays valid.
     */
    override fun lower(value: UserIdentity): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): UserIdentity = UserIdentity(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): UserIdentity = lift(buf.long)
    override fun allocationSize(value: UserIdentity) = 8UL
    override fun write(value: UserIdentity, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

public object FfiConverterOptionalTypeUserIdentity : FfiConverterRustBuffer<UserIdentity?> {
    override fun read(buf: ByteBuffer): UserIdentity? = if (buf.get().toInt() == 0) null else FfiConverterTypeUserIdentity.read(buf)

    override fun allocationSize(value: UserIdentity?) = if (value == null) 1UL else 1UL + FfiConverterTypeUserIdentity.allocationSize(value)

    override fun write(value: UserIdentity?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUserIdentity.write(value, buf)
        }
    }
}
