/*
 * Serializes UploadParameters as its upload source followed by five optional fields: caption,
 * formatted caption, mentions, reply target and extra content JSON. All three methods must keep
 * this order, because read fills the constructor by position and nothing in the bytes names a
 * field.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUploadParameters : FfiConverterRustBuffer<UploadParameters> {
    override fun read(buf: ByteBuffer): UploadParameters {
        return UploadParameters(
            FfiConverterTypeUploadSource.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterOptionalTypeMentions.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The terms follow the same order as write, so a buffer of this size holds exactly what write
     * puts.
     */
    override fun allocationSize(value: UploadParameters) =
        (
            FfiConverterTypeUploadSource.allocationSize(value.source) +
                FfiConverterOptionalString.allocationSize(value.caption) +
                FfiConverterOptionalTypeFormattedBody.allocationSize(value.formattedCaption) +
                FfiConverterOptionalTypeMentions.allocationSize(value.mentions) +
                FfiConverterOptionalString.allocationSize(value.inReplyTo) +
                FfiConverterOptionalString.allocationSize(value.extraContentJson)
        )

    override fun write(
        value: UploadParameters,
        buf: ByteBuffer,
    ) {
        FfiConverterTypeUploadSource.write(value.source, buf)
        FfiConverterOptionalString.write(value.caption, buf)
        FfiConverterOptionalTypeFormattedBody.write(value.formattedCaption, buf)
        FfiConverterOptionalTypeMentions.write(value.mentions, buf)
        // inReplyTo and extraContentJson are both optional strings, so swapping these two calls
        // would still compile but would exchange their values on read.
        FfiConverterOptionalString.write(value.inReplyTo, buf)
        FfiConverterOptionalString.write(value.extraContentJson, buf)
    }
}
