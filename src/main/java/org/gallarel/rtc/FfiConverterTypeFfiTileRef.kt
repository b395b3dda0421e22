/*
 * Encodes an FfiTileRef as a tile id (memberId and kind) followed by a rank number.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiTileRef : FfiConverterRustBuffer<FfiTileRef> {
    /**
     * The nested tile id is read whole before the rank, matching write, which emits the id's
     * fields before the rank.
     */
    override fun read(buf: ByteBuffer): FfiTileRef {
        return FfiTileRef(
            FfiConverterTypeFfiTileId.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: FfiTileRef) = (
            FfiConverterTypeFfiTileId.allocationSize(value.`id`) +
            FfiConverterUInt.allocationSize(value.`rank`)
    )

    override fun write(value: FfiTileRef, buf: ByteBuffer) {
        FfiConverterTypeFfiTileId.write(value.`id`, buf)
        FfiConverterUInt.write(value.`rank`, buf)
    }
}
