/*
 * Converts a SendHandle to and from a Long handle, taken from uniffiCloneHandle when lowering.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendHandle: FfiConverter<SendHandle, Long> {
    override fun lower(value: SendHandle): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): SendHandle = SendHandle(UniffiWithHandle, value)
    /**
     * read and write use exactly 8 bytes each, matching allocationSize.
     */
    override fun read(buf: ByteBuffer): SendHandle = lift(buf.long)
    override fun allocationSize(value: SendHandle) = 8UL
    override fun write(value: SendHandle, buf: ByteBuffer) {
        buf.putLong(value.let { lower(it) })
    }
}
