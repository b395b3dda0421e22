/*
 * Passes a SendGalleryJoinHandle as a Long handle, both directly through lower and lift and inside
 * buffers.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendGalleryJoinHandle: FfiConverter<SendGalleryJoinHandle, Long> {
    override fun lower(value: SendGalleryJoinHandle): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): SendGalleryJoinHandle = SendGalleryJoinHandle(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): SendGalleryJoinHandle = lift(buf.long)
    /**
     * A fixed 8 bytes, since the buffer form holds only the Long handle.
     */
    override fun allocationSize(value: SendGalleryJoinHandle) = 8UL
    override fun write(value: SendGalleryJoinHandle, buf: ByteBuffer) {
        buf.putLong(value.let { lower(it) })
    }
}
