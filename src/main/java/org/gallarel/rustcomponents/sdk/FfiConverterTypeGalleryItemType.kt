/*
 * Serializes GalleryItemType values to and from a ByteBuffer as a 4-byte Int tag followed by the
 * fields of the matching variant. read switches on the tag and hands the rest of the buffer to
 * each field's converter, while allocationSize and write switch on the Kotlin variant instead. The
 * three methods must agree on tag numbers and field order. Tags 1 through 5 map to Image, Audio,
 * Video, File and Other in all three, so changing one without the others misreads every later
 * value in the same buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGalleryItemType: FfiConverterRustBuffer<GalleryItemType> {
    override fun read(buf: ByteBuffer): GalleryItemType {
        // getInt consumes the tag first, so each branch reads its fields from the position right
        // after it. Any tag outside 1 to 5 ends in the RuntimeException below rather than reading
        // the bytes as the wrong variant.
        return when(buf.getInt()) {
            1 -> GalleryItemType.Image(
                FfiConverterTypeImageMessageContent.read(buf),
                )
            2 -> GalleryItemType.Audio(
                FfiConverterTypeAudioMessageContent.read(buf),
                )
            3 -> GalleryItemType.Video(
                FfiConverterTypeVideoMessageContent.read(buf),
                )
            4 -> GalleryItemType.File(
                FfiConverterTypeFileMessageContent.read(buf),
                )
            // Other carries two strings read in order, itemtype then body, which is the same order
            // write emits them in.
            5 -> GalleryItemType.Other(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")        }
    }

    /**
     * Each size is 4 bytes for the tag plus the sizes of the variant's fields. For example, Other
     * is 4 plus the two string sizes, and Image is 4 plus the image content size.
     */
    override fun allocationSize(value: GalleryItemType): ULong {
        return when(value) {
            is GalleryItemType.Image -> {
                (
                    4UL
                    + FfiConverterTypeImageMessageContent.allocationSize(value.content)
                )
            }
            is GalleryItemType.Audio -> {
                (
                    4UL
                    + FfiConverterTypeAudioMessageContent.allocationSize(value.content)
                )
            }
            is GalleryItemType.Video -> {
                (
                    4UL
                    + FfiConverterTypeVideoMessageContent.allocationSize(value.content)
                )
            }
            is GalleryItemType.File -> {
                (
                    4UL
                    + FfiConverterTypeFileMessageContent.allocationSize(value.content)
                )
            }
            is GalleryItemType.Other -> {
                 (
                    4UL
                    + FfiConverterString.allocationSize(value.itemtype)
                    + FfiConverterString.allocationSize(value.body)
                )
            }
        }
    }

    /**
     * The tag goes into the buffer before the payload so that read can pick the variant before
     * decoding any field.
     */
    override fun write(value: GalleryItemType, buf: ByteBuffer) {
        when(value) {
            is GalleryItemType.Image -> {
                buf.putInt(1)
                FfiConverterTypeImageMessageContent.write(value.content, buf)
                Unit
            }
            is GalleryItemType.Audio -> {
                buf.putInt(2)
                FfiConverterTypeAudioMessageContent.write(value.content, buf)
                Unit
            }
            is GalleryItemType.Video -> {
                buf.putInt(3)
                FfiConverterTypeVideoMessageContent.write(value.content, buf)
                Unit
            }
            is GalleryItemType.File -> {
                buf.putInt(4)
                FfiConverterTypeFileMessageContent.write(value.content, buf)
                Unit
            }
            is GalleryItemType.Other -> {
                buf.putInt(5)
                FfiConverterString.write(value.itemtype, buf)
                FfiConverterString.write(value.body, buf)
                Unit
            }
        }
    }

}
