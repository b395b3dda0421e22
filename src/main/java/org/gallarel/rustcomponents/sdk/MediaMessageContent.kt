/*
 * Holds the four media message contents and the image, video and file info records, and moves each
 * of them through byte buffers. MediaContentConverter carries the layout the four contents share:
 * a filename string, an optional caption and an optional info. Each public content converter
 * delegates to an anonymous subclass that supplies only make, parts and its info converter wrapped
 * in OptionalConverter. The info converters handle each nullable field through an optional
 * converter, one field at a time in constructor order. Every converter's read, allocationSize and
 * write must walk the fields in the same order, because nothing in the bytes marks where a field
 * starts.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The content of a media message: its file name, caption and what is known of the file.
data class ImageMessageContent(var `filename`: String, var `caption`: String?, var `info`: ImageInfo?) {
    companion object
}

/**
 * Same shape as ImageMessageContent but with a different info type, which is what lets one
 * MediaContentConverter serve all four contents.
 */
data class AudioMessageContent(var `filename`: String, var `caption`: String?, var `info`: AudioInfo?) {
    companion object
}

data class VideoMessageContent(var `filename`: String, var `caption`: String?, var `info`: VideoInfo?) {
    companion object
}

data class FileMessageContent(var `filename`: String, var `caption`: String?, var `info`: FileInfo?) {
    companion object
}

// An image's size in pixels and bytes, and its type.
data class ImageInfo(var `height`: ULong?, var `width`: ULong?, var `mimetype`: String?, var `size`: ULong?) {
    companion object
}

// A video's duration, size in pixels and bytes, and its type.
data class VideoInfo(var `duration`: java.time.Duration?, var `height`: ULong?, var `width`: ULong?, var `mimetype`: String?, var `size`: ULong?) {
    companion object
}

// A file's type and size.
data class FileInfo(var `mimetype`: String?, var `size`: ULong?) {
    companion object
}

// The three fields every media content has, then its info.
private abstract class MediaContentConverter<T, I>(private val info: FfiConverterRustBuffer<I?>) : FfiConverterRustBuffer<T> {
    /**
     * Rebuilds a value from the three parts, in the order read decodes them.
     */
    abstract fun make(filename: String, caption: String?, info: I?): T
    /**
     * Splits a value into the same three parts. allocationSize and write both go through it, so
     * they see the fields in one order.
     */
    abstract fun parts(value: T): Triple<String, String?, I?>

    /**
     * Kotlin evaluates these arguments left to right, so the filename, caption and info come off
     * the buffer in that order.
     */
    override fun read(buf: ByteBuffer): T = make(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf), info.read(buf))

    /**
     * Each term matches one write call below, so the sum equals the bytes write produces.
     */
    override fun allocationSize(value: T) = parts(value).let {
        FfiConverterString.allocationSize(it.first) + FfiConverterOptionalString.allocationSize(it.second) + info.allocationSize(it.third)
    }

    override fun write(value: T, buf: ByteBuffer) {
        val (filename, caption, i) = parts(value)
        FfiConverterString.write(filename, buf)
        FfiConverterOptionalString.write(caption, buf)
        info.write(i, buf)
    }
}

// An optional value: a 0 byte for null, else a 1 byte and the value.
internal class OptionalConverter<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    /**
     * Any nonzero flag byte counts as present, not only 1.
     */
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)

    /**
     * Example: null costs 1 byte, and a present value whose inner size is 12 costs 13.
     */
    override fun allocationSize(value: T?) = if (value == null) 1UL else 1UL + inner.allocationSize(value)

    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

/**
 * The public object forwards read, allocationSize and write to the anonymous converter. Wrapping
 * FfiConverterTypeImageInfo in OptionalConverter is what lets info be null.
 */
public object FfiConverterTypeImageMessageContent : FfiConverterRustBuffer<ImageMessageContent> by object : MediaContentConverter<ImageMessageContent, ImageInfo>(OptionalConverter(FfiConverterTypeImageInfo)) {
    override fun make(filename: String, caption: String?, info: ImageInfo?) = ImageMessageContent(filename, caption, info)
    override fun parts(value: ImageMessageContent) = Triple(value.filename, value.caption, value.info)
}

/**
 * Same wiring as the image converter, with AudioInfo as the info type.
 */
public object FfiConverterTypeAudioMessageContent : FfiConverterRustBuffer<AudioMessageContent> by object : MediaContentConverter<AudioMessageContent, AudioInfo>(OptionalConverter(FfiConverterTypeAudioInfo)) {
    override fun make(filename: String, caption: String?, info: AudioInfo?) = AudioMessageContent(filename, caption, info)
    override fun parts(value: AudioMessageContent) = Triple(value.filename, value.caption, value.info)
}

public object FfiConverterTypeVideoMessageContent : FfiConverterRustBuffer<VideoMessageContent> by object : MediaContentConverter<VideoMessageContent, VideoInfo>(OptionalConverter(FfiConverterTypeVideoInfo)) {
    override fun make(filename: String, caption: String?, info: VideoInfo?) = VideoMessageContent(filename, caption, info)
    override fun parts(value: VideoMessageContent) = Triple(value.filename, value.caption, value.info)
}

public object FfiConverterTypeFileMessageContent : FfiConverterRustBuffer<FileMessageContent> by object : MediaContentConverter<FileMessageContent, FileInfo>(OptionalConverter(FfiConverterTypeFileInfo)) {
    override fun make(filename: String, caption: String?, info: FileInfo?) = FileMessageContent(filename, caption, info)
    override fun parts(value: FileMessageContent) = Triple(value.filename, value.caption, value.info)
}

public object FfiConverterTypeImageInfo : FfiConverterRustBuffer<ImageInfo> {
    /**
     * The arguments are positional, so their order must match both the ImageInfo constructor and
     * write: height, width, mimetype, size.
     */
    override fun read(buf: ByteBuffer) = ImageInfo(FfiConverterOptionalULong.read(buf), FfiConverterOptionalULong.read(buf), FfiConverterOptionalString.read(buf), FfiConverterOptionalULong.read(buf))

    override fun allocationSize(value: ImageInfo) = FfiConverterOptionalULong.allocationSize(value.height) + FfiConverterOptionalULong.allocationSize(value.width) +
        FfiConverterOptionalString.allocationSize(value.mimetype) + FfiConverterOptionalULong.allocationSize(value.size)

    override fun write(value: ImageInfo, buf: ByteBuffer) {
        FfiConverterOptionalULong.write(value.height, buf)
        FfiConverterOptionalULong.write(value.width, buf)
        FfiConverterOptionalString.write(value.mimetype, buf)
        FfiConverterOptionalULong.write(value.size, buf)
    }
}

public object FfiConverterTypeVideoInfo : FfiConverterRustBuffer<VideoInfo> {
    /**
     * Duration comes first here, ahead of the sizes, unlike ImageInfo; write and allocationSize
     * keep the same order.
     */
    override fun read(buf: ByteBuffer) = VideoInfo(FfiConverterOptionalDuration.read(buf), FfiConverterOptionalULong.read(buf), FfiConverterOptionalULong.read(buf), FfiConverterOptionalString.read(buf), FfiConverterOptionalULong.read(buf))

    override fun allocationSize(value: VideoInfo) = FfiConverterOptionalDuration.allocationSize(value.duration) + FfiConverterOptionalULong.allocationSize(value.height) +
        FfiConverterOptionalULong.allocationSize(value.width) + FfiConverterOptionalString.allocationSize(value.mimetype) + FfiConverterOptionalULong.allocationSize(value.size)

    override fun write(value: VideoInfo, buf: ByteBuffer) {
        FfiConverterOptionalDuration.write(value.duration, buf)
        FfiConverterOptionalULong.write(value.height, buf)
        FfiConverterOptionalULong.write(value.width, buf)
        FfiConverterOptionalString.write(value.mimetype, buf)
        FfiConverterOptionalULong.write(value.size, buf)
    }
}

public object FfiConverterTypeFileInfo : FfiConverterRustBuffer<FileInfo> {
    /**
     * Mimetype comes before size, matching write.
     */
    override fun read(buf: ByteBuffer) = FileInfo(FfiConverterOptionalString.read(buf), FfiConverterOptionalULong.read(buf))

    override fun allocationSize(value: FileInfo) = FfiConverterOptionalString.allocationSize(value.mimetype) + FfiConverterOptionalULong.allocationSize(value.size)

    override fun write(value: FileInfo, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.mimetype, buf)
        FfiConverterOptionalULong.write(value.size, buf)
    }
}

/**
 * Uses the same flag-then-value layout as the info field inside ImageMessageContent, since both
 * wrap FfiConverterTypeImageInfo in OptionalConverter.
 */
public object FfiConverterOptionalTypeImageInfo : FfiConverterRustBuffer<ImageInfo?> by OptionalConverter(FfiConverterTypeImageInfo)
