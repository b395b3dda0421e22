/*
 * Carries a SendAttachmentJoinHandle as a Long handle. lower takes it from uniffiCloneHandle, and
 * lift builds the object from it with the UniffiWithHandle marker.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendAttachmentJoinHandle: FfiConverter<SendAttachmentJoinHandle, Long> {
    override fun lower(value: SendAttachmentJoinHandle): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): SendAttachmentJoinHandle = SendAttachmentJoinHandle(UniffiWithHandle, value)
    /**
     * This consumes exactly 8 bytes at the buffer's position, which matches allocationSize and the
     * putLong in write.
     */
    override fun read(buf: ByteBuffer): SendAttachmentJoinHandle = lift(buf.long)
    override fun allocationSize(value: SendAttachmentJoinHandle) = 8UL
    override fun write(value: SendAttachmentJoinHandle, buf: ByteBuffer) {
        buf.putLong(value.let { lower(it) })
    }
}
