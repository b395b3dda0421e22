/*
 * Describes a thumbnail through four nullable fields and converts it to and from bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A thumbnail's size and type.
data class ThumbnailInfo(
    var `height`: ULong?,
    var `width`: ULong?,
    var `mimetype`: String?,
    var `size`: ULong?,
) {
    companion object
}

public object FfiConverterTypeThumbnailInfo : FfiConverterRustBuffer<ThumbnailInfo> {
    /**
     * The order height, width, mimetype, size must match write and allocationSize. Each field is
     * nullable, so each goes through an optional converter that can encode its absence.
     */
    override fun read(buf: ByteBuffer): ThumbnailInfo = ThumbnailInfo(
        FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalULong.read(buf),
    )

    override fun allocationSize(value: ThumbnailInfo) = (
        FfiConverterOptionalULong.allocationSize(value.height) +
        FfiConverterOptionalULong.allocationSize(value.width) +
        FfiConverterOptionalString.allocationSize(value.mimetype) +
        FfiConverterOptionalULong.allocationSize(value.size)
    )

    override fun write(value: ThumbnailInfo, buf: ByteBuffer) {
        FfiConverterOptionalULong.write(value.height, buf)
        FfiConverterOptionalULong.write(value.width, buf)
        FfiConverterOptionalString.write(value.mimetype, buf)
        FfiConverterOptionalULong.write(value.size, buf)
    }
}
