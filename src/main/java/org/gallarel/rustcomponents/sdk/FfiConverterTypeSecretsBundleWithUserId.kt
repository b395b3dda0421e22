/*
 * Moves a SecretsBundleWithUserId across the boundary as a 64-bit handle. lower passes the Long
 * from uniffiCloneHandle, lift wraps a Long in a new object, and the buffer form stores just those
 * 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSecretsBundleWithUserId: FfiConverter<SecretsBundleWithUserId, Long> {
    override fun lower(value: SecretsBundleWithUserId): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): SecretsBundleWithUserId = SecretsBundleWithUserId(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): SecretsBundleWithUserId = lift(buf.long)
    override fun allocationSize(value: SecretsBundleWithUserId) = 8UL
    override fun write(value: SecretsBundleWithUserId, buf: ByteBuffer) {
        buf.putLong(value.let { lower(it) })
    }
}
