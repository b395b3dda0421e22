/*
 * Uses the same count-then-elements encoding for lists of GalleryItemType, with
 * FfiConverterTypeGalleryItemType handling each element.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterSequenceTypeGalleryItemType: FfiConverterRustBuffer<List<GalleryItemType>> {
    override fun read(buf: ByteBuffer): List<GalleryItemType> {
        val len = buf.getInt()
        // Each element read advances the shared buffer, so elements come back in the order write
        // put them.
        return List<GalleryItemType>(len) {
            FfiConverterTypeGalleryItemType.read(buf)
        }
    }

    override fun allocationSize(value: List<GalleryItemType>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeGalleryItemType.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GalleryItemType>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeGalleryItemType.write(it, buf)
        }
    }
}
