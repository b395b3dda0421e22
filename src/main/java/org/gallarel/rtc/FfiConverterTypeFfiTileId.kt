/*
 * Encodes an FfiTileId as a memberId string followed by the tile kind, which the FfiTileKind
 * converter writes as a four-byte tag.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiTileId : FfiConverterRustBuffer<FfiTileId> {
    override fun read(buf: ByteBuffer): FfiTileId {
        return FfiTileId(
            FfiConverterString.read(buf),
            FfiConverterTypeFfiTileKind.read(buf),
        )
    }

    /**
     * The size is the memberId's size plus the tile kind's fixed 4.
     */
    override fun allocationSize(value: FfiTileId) = (
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterTypeFfiTileKind.allocationSize(value.`kind`)
    )

    override fun write(value: FfiTileId, buf: ByteBuffer) {
        FfiConverterString.write(value.`memberId`, buf)
        FfiConverterTypeFfiTileKind.write(value.`kind`, buf)
    }
}
