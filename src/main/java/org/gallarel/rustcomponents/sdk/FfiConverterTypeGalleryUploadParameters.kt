/*
 * Converts GalleryUploadParameters to and from a buffer as five optional fields laid end to end:
 * caption, formatted caption, mentions, inReplyTo and extraContentJson. There is no tag or count,
 * and only the order fixes each field's position. read must therefore build the object with its
 * arguments in the same sequence that write emits them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGalleryUploadParameters: FfiConverterRustBuffer<GalleryUploadParameters> {
    override fun read(buf: ByteBuffer): GalleryUploadParameters {
        return GalleryUploadParameters(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterOptionalTypeMentions.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The total is the sum of the five optional field sizes, each computed by the same converter
     * that writes that field.
     */
    override fun allocationSize(value: GalleryUploadParameters): ULong {
        return (
            FfiConverterOptionalString.allocationSize(value.caption)
            + FfiConverterOptionalTypeFormattedBody.allocationSize(value.formattedCaption)
            + FfiConverterOptionalTypeMentions.allocationSize(value.mentions)
            + FfiConverterOptionalString.allocationSize(value.inReplyTo)
            + FfiConverterOptionalString.allocationSize(value.extraContentJson)
        )
    }

    override fun write(value: GalleryUploadParameters, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.caption, buf)
        FfiConverterOptionalTypeFormattedBody.write(value.formattedCaption, buf)
        FfiConverterOptionalTypeMentions.write(value.mentions, buf)
        FfiConverterOptionalString.write(value.inReplyTo, buf)
        FfiConverterOptionalString.write(value.extraContentJson, buf)
    }
}
