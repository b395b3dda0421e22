/*
 * Converts UploadSource? to and from bytes, with a one-byte presence flag in front of the upload
 * source's own encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeUploadSource :
    FfiConverterRustBuffer<UploadSource?> {
    /**
     * read must be called at the position where write put the flag, since it takes the first byte
     * it meets as that flag.
     */
    override fun read(buf: ByteBuffer): UploadSource? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUploadSource.read(buf)
    }

    override fun allocationSize(value: UploadSource?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUploadSource.allocationSize(value)
        }
    }

    override fun write(
        value: UploadSource?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUploadSource.write(value, buf)
        }
    }
}
