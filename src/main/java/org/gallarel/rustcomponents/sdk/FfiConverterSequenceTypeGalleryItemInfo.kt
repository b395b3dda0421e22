/*
 * Encodes a list of GalleryItemInfo as a 4-byte Int count followed by each element in list order,
 * and decodes the same layout, with FfiConverterTypeGalleryItemInfo handling every element.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeGalleryItemInfo: FfiConverterRustBuffer<List<GalleryItemInfo>> {
    override fun read(buf: ByteBuffer): List<GalleryItemInfo> {
        val len = buf.getInt()
        return List<GalleryItemInfo>(len) {
            FfiConverterTypeGalleryItemInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<GalleryItemInfo>): ULong {
        val sizeForLength = 4UL
        // An empty list needs only the 4 count bytes, and elements of 10 and 6 bytes need 20 in
        // total.
        val sizeForItems = value.map { FfiConverterTypeGalleryItemInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GalleryItemInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeGalleryItemInfo.write(it, buf)
        }
    }
}
