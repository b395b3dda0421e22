/*
 * Passes a MediaSource across as a Long: lower returns uniffiCloneHandle's value, lift builds a
 * MediaSource around a Long, and read and write move that Long as 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaSource: FfiConverter<MediaSource, Long> {
    override fun lower(value: MediaSource): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MediaSource {
        return MediaSource(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MediaSource {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: MediaSource) = 8UL

    override fun write(value: MediaSource, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
