/*
 * Encodes MediaPreviews constants as a 4-byte Int equal to the ordinal plus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaPreviews : FfiConverterRustBuffer<MediaPreviews> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 gives the first constant; 0 or a tag past the last constant fails the index lookup
        // and is rethrown as a RuntimeException.
        MediaPreviews.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MediaPreviews) = 4UL

    override fun write(value: MediaPreviews, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
