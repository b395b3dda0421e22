package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What to upload as an attachment, with its caption, mentions, the event it replies to and extra content.
data class UploadParameters(
    var `source`: UploadSource,
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `mentions`: Mentions?,
    var `inReplyTo`: String?,
    var `extraContentJson`: String?,
) {
    companion object
}

// The caption, mentions, replied-to event and extra content of a gallery to upload.
data class GalleryUploadParameters(
    var `caption`: String?,
    var `formattedCaption`: FormattedBody?,
    var `mentions`: Mentions?,
    var `inReplyTo`: String?,
    var `extraContentJson`: String?,
) {
    companion object
}

public object FfiConverterOptionalTypeMentions : FfiConverterRustBuffer<Mentions?> {
    override fun read(buf: ByteBuffer): Mentions? = if (buf.get().toInt() == 0) null else FfiConverterTypeMentions.read(buf)

    override fun allocationSize(value: Mentions?) = if (value == null) 1UL else 1UL + FfiConverterTypeMentions.allocationSize(value)

    override fun write(value: Mentions?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMentions.write(value, buf)
        }
    }
}
