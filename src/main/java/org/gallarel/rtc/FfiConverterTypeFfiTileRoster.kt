/*
 * Encodes an FfiTileRoster as two lists: the tiles, then the detail list of tile references.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiTileRoster : FfiConverterRustBuffer<FfiTileRoster> {
    /**
     * Both lists are read from one buffer, so the detail list is reached only after the tiles
     * converter has read its list; write keeps the same order.
     */
    override fun read(buf: ByteBuffer): FfiTileRoster {
        return FfiTileRoster(
            FfiConverterSequenceTypeFfiCallTile.read(buf),
            FfiConverterSequenceTypeFfiTileRef.read(buf),
        )
    }

    override fun allocationSize(value: FfiTileRoster) = (
            FfiConverterSequenceTypeFfiCallTile.allocationSize(value.`tiles`) +
            FfiConverterSequenceTypeFfiTileRef.allocationSize(value.`detail`)
    )

    override fun write(value: FfiTileRoster, buf: ByteBuffer) {
        FfiConverterSequenceTypeFfiCallTile.write(value.`tiles`, buf)
        FfiConverterSequenceTypeFfiTileRef.write(value.`detail`, buf)
    }
}
