/*
 * Encodes SlidingSyncVersion as a four-byte integer holding its ordinal plus one, and decodes it
 * back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSlidingSyncVersion: FfiConverterRustBuffer<SlidingSyncVersion> {
    override fun read(buf: ByteBuffer): SlidingSyncVersion {
        return try {
            // A stored 1 maps to index 0, while 0 or a too-large value goes out of bounds and is
            // rethrown as RuntimeException.
            SlidingSyncVersion.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: SlidingSyncVersion) = 4UL

    override fun write(value: SlidingSyncVersion, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
