/*
 * Serializes SpaceFilter as its three fields back to back: the space room, the level byte, then
 * the descendant strings.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSpaceFilter: FfiConverterRustBuffer<SpaceFilter> {
    override fun read(buf: ByteBuffer): SpaceFilter {
        // Reads fields in write's order with no tag or separator between them, so both sides must
        // keep that order.
        return SpaceFilter(
            FfiConverterTypeSpaceRoom.read(buf),
            FfiConverterUByte.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: SpaceFilter) = (
            FfiConverterTypeSpaceRoom.allocationSize(value.spaceRoom) +
            FfiConverterUByte.allocationSize(value.level) +
            FfiConverterSequenceString.allocationSize(value.descendants)
    )

    override fun write(value: SpaceFilter, buf: ByteBuffer) {
        FfiConverterTypeSpaceRoom.write(value.spaceRoom, buf)
        FfiConverterUByte.write(value.level, buf)
        FfiConverterSequenceString.write(value.descendants, buf)
    }
}
