/*
 * Passes CheckCodeSender objects across the FFI as a Long handle. lower clones the object's
 * handle, lift wraps a received handle in a new CheckCodeSender, and in buffers the handle takes 8
 * bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeCheckCodeSender : FfiConverter<CheckCodeSender, Long> {
    override fun lower(value: CheckCodeSender): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): CheckCodeSender = CheckCodeSender(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): CheckCodeSender = lift(buf.getLong())

    override fun allocationSize(value: CheckCodeSender) = 8UL

    override fun write(value: CheckCodeSender, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
