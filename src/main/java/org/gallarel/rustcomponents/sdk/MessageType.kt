/*
 * Converts MessageType to and from byte buffers as a 4-byte tag followed by that case's content.
 * Tags run from 1 to 6 in the order Text, Image, Audio, Video, File, Gallery. read, allocationSize
 * and write each map a tag to the same content converter, so adding a case means extending all
 * three.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The msgtype of a room message with its content: text, a media file, or a gallery of them.
sealed class MessageType {
    data class Text(val `content`: TextMessageContent) : MessageType()

    data class Image(val `content`: ImageMessageContent) : MessageType()

    data class Audio(val `content`: AudioMessageContent) : MessageType()

    data class Video(val `content`: VideoMessageContent) : MessageType()

    data class File(val `content`: FileMessageContent) : MessageType()

    data class Gallery(val `content`: GalleryMessageContent) : MessageType()

    companion object
}

public object FfiConverterTypeMessageType : FfiConverterRustBuffer<MessageType> {
    /**
     * An unknown tag, including 0, throws at once without reading any further.
     */
    override fun read(buf: ByteBuffer): MessageType = when (buf.getInt()) {
        1 -> MessageType.Text(FfiConverterTypeTextMessageContent.read(buf))
        2 -> MessageType.Image(FfiConverterTypeImageMessageContent.read(buf))
        3 -> MessageType.Audio(FfiConverterTypeAudioMessageContent.read(buf))
        4 -> MessageType.Video(FfiConverterTypeVideoMessageContent.read(buf))
        5 -> MessageType.File(FfiConverterTypeFileMessageContent.read(buf))
        6 -> MessageType.Gallery(FfiConverterTypeGalleryMessageContent.read(buf))
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    /**
     * This when is an expression, so it must cover every subclass, and a new case will not compile
     * until it is sized here. For example, an Image costs 4 bytes for the tag plus whatever
     * FfiConverterTypeImageMessageContent reports for its content.
     */
    override fun allocationSize(value: MessageType) = 4UL + when (value) {
        is MessageType.Text -> FfiConverterTypeTextMessageContent.allocationSize(value.content)
        is MessageType.Image -> FfiConverterTypeImageMessageContent.allocationSize(value.content)
        is MessageType.Audio -> FfiConverterTypeAudioMessageContent.allocationSize(value.content)
        is MessageType.Video -> FfiConverterTypeVideoMessageContent.allocationSize(value.content)
        is MessageType.File -> FfiConverterTypeFileMessageContent.allocationSize(value.content)
        is MessageType.Gallery -> FfiConverterTypeGalleryMessageContent.allocationSize(value.content)
    }

    override fun write(value: MessageType, buf: ByteBuffer) {
        // Each branch writes the tag before the content, the order in which read consumes them.
        when (value) {
            is MessageType.Text -> { buf.putInt(1); FfiConverterTypeTextMessageContent.write(value.content, buf) }
            is MessageType.Image -> { buf.putInt(2); FfiConverterTypeImageMessageContent.write(value.content, buf) }
            is MessageType.Audio -> { buf.putInt(3); FfiConverterTypeAudioMessageContent.write(value.content, buf) }
            is MessageType.Video -> { buf.putInt(4); FfiConverterTypeVideoMessageContent.write(value.content, buf) }
            is MessageType.File -> { buf.putInt(5); FfiConverterTypeFileMessageContent.write(value.content, buf) }
            is MessageType.Gallery -> { buf.putInt(6); FfiConverterTypeGalleryMessageContent.write(value.content, buf) }
        }
    }
}
