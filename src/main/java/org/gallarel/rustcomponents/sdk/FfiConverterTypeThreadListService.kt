/*
 * Passes ThreadListService objects across the boundary as Long handles: lower hands out a cloned
 * handle, lift wraps a received handle in a new object, and read and write store the handle as a
 * long.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListService: FfiConverter<ThreadListService, Long> {
    override fun lower(value: ThreadListService): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): ThreadListService = ThreadListService(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): ThreadListService {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: ThreadListService) = 8UL

    override fun write(value: ThreadListService, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
