/*
 * Converts a MediaFileHandle to and from a Long handle: lower takes it from uniffiCloneHandle,
 * lift wraps it in a new MediaFileHandle, and read and write carry it as 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaFileHandle: FfiConverter<MediaFileHandle, Long> {
    override fun lower(value: MediaFileHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MediaFileHandle {
        return MediaFileHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MediaFileHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: MediaFileHandle) = 8UL

    override fun write(value: MediaFileHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
