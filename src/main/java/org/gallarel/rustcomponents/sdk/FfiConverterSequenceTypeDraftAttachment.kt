/*
 * Encodes and decodes lists of DraftAttachment through a shared ByteBuffer: an Int element count
 * comes first, then each attachment is handled by FfiConverterTypeDraftAttachment, and the buffer
 * position advances as it goes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeDraftAttachment : FfiConverterRustBuffer<List<DraftAttachment>> {
    override fun read(buf: ByteBuffer): List<DraftAttachment> {
        val len = buf.getInt()
        return List<DraftAttachment>(len) {
            FfiConverterTypeDraftAttachment.read(buf)
        }
    }

    override fun allocationSize(value: List<DraftAttachment>): ULong {
        val sizeForLength = 4UL
        // For an empty list this sum is 0, so the total is just 4.
        val sizeForItems = value.map { FfiConverterTypeDraftAttachment.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(
        value: List<DraftAttachment>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeDraftAttachment.write(it, buf)
        }
    }
}
