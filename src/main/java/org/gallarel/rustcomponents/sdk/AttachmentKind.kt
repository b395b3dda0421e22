/*
 * Serializes AttachmentKind and GalleryItemInfo for the native side. An AttachmentKind goes as a
 * 4-byte tag (1 image, 2 audio, 3 video, 4 file) followed by the matching info record, which its
 * own converter writes. A GalleryItemInfo goes as its upload source, then an optional caption,
 * then that tagged kind, so the gallery converter nests the kind converter inside it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The kind of a media attachment, with what is known of its file.
sealed class AttachmentKind {
    data class Image(val `imageInfo`: ImageInfo) : AttachmentKind()

    data class Audio(val `audioInfo`: AudioInfo) : AttachmentKind()

    data class Video(val `videoInfo`: VideoInfo) : AttachmentKind()

    data class File(val `fileInfo`: FileInfo) : AttachmentKind()

    companion object
}

// One item of a gallery to upload: its source, caption and kind.
data class GalleryItemInfo(var `source`: UploadSource, var `caption`: String?, var `kind`: AttachmentKind) {
    companion object
}

public object FfiConverterTypeAttachmentKind : FfiConverterRustBuffer<AttachmentKind> {
    /**
     * Any other tag throws RuntimeException. The tag alone decides which info converter reads the
     * bytes that follow it.
     */
    override fun read(buf: ByteBuffer): AttachmentKind = when (buf.getInt()) {
        1 -> AttachmentKind.Image(FfiConverterTypeImageInfo.read(buf))
        2 -> AttachmentKind.Audio(FfiConverterTypeAudioInfo.read(buf))
        3 -> AttachmentKind.Video(FfiConverterTypeVideoInfo.read(buf))
        4 -> AttachmentKind.File(FfiConverterTypeFileInfo.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * The size is the tag plus the info's size. For example, an Audio kind needs 4 plus what
     * FfiConverterTypeAudioInfo reports for its info.
     */
    override fun allocationSize(value: AttachmentKind) = 4UL + when (value) {
        is AttachmentKind.Image -> FfiConverterTypeImageInfo.allocationSize(value.imageInfo)
        is AttachmentKind.Audio -> FfiConverterTypeAudioInfo.allocationSize(value.audioInfo)
        is AttachmentKind.Video -> FfiConverterTypeVideoInfo.allocationSize(value.videoInfo)
        is AttachmentKind.File -> FfiConverterTypeFileInfo.allocationSize(value.fileInfo)
    }

    override fun write(value: AttachmentKind, buf: ByteBuffer) {
        when (value) {
            is AttachmentKind.Image -> { buf.putInt(1); FfiConverterTypeImageInfo.write(value.imageInfo, buf) }
            is AttachmentKind.Audio -> { buf.putInt(2); FfiConverterTypeAudioInfo.write(value.audioInfo, buf) }
            is AttachmentKind.Video -> { buf.putInt(3); FfiConverterTypeVideoInfo.write(value.videoInfo, buf) }
            is AttachmentKind.File -> { buf.putInt(4); FfiConverterTypeFileInfo.write(value.fileInfo, buf) }
        }
    }
}

public object FfiConverterTypeGalleryItemInfo : FfiConverterRustBuffer<GalleryItemInfo> {
    /**
     * Reads source, caption and kind in the order write puts them, passing them by position to the
     * constructor. The caption uses the optional-string converter, so a null caption is valid.
     */
    override fun read(buf: ByteBuffer) = GalleryItemInfo(FfiConverterTypeUploadSource.read(buf), FfiConverterOptionalString.read(buf), FfiConverterTypeAttachmentKind.read(buf))

    /**
     * The size is the sum of the three parts, and it has to match what write puts, field for
     * field.
     */
    override fun allocationSize(value: GalleryItemInfo) = FfiConverterTypeUploadSource.allocationSize(value.source) +
        FfiConverterOptionalString.allocationSize(value.caption) + FfiConverterTypeAttachmentKind.allocationSize(value.kind)

    override fun write(value: GalleryItemInfo, buf: ByteBuffer) {
        FfiConverterTypeUploadSource.write(value.source, buf)
        FfiConverterOptionalString.write(value.caption, buf)
        FfiConverterTypeAttachmentKind.write(value.kind, buf)
    }
}
