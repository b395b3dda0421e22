/*
 * Converts GalleryMessageContent to and from a buffer as three fields back to back with no tag:
 * the body string, the optional formatted body, then the list of gallery items. read,
 * allocationSize and write visit the fields in that same order. The size is just the sum of the
 * three field sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGalleryMessageContent: FfiConverterRustBuffer<GalleryMessageContent> {
    override fun read(buf: ByteBuffer): GalleryMessageContent {
        return GalleryMessageContent(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterSequenceTypeGalleryItemType.read(buf),
        )
    }

    override fun allocationSize(value: GalleryMessageContent): ULong {
        return (
            FfiConverterString.allocationSize(value.body)
            + FfiConverterOptionalTypeFormattedBody.allocationSize(value.formatted)
            + FfiConverterSequenceTypeGalleryItemType.allocationSize(value.itemtypes)
        )
    }

    override fun write(value: GalleryMessageContent, buf: ByteBuffer) {
        FfiConverterString.write(value.body, buf)
        FfiConverterOptionalTypeFormattedBody.write(value.formatted, buf)
        FfiConverterSequenceTypeGalleryItemType.write(value.itemtypes, buf)
    }
}
