/*
 * Encodes and decodes lists of RoomListEntriesDynamicFilterKind as a 4-byte count plus the
 * elements back to back. Each element is handled by
 * FfiConverterTypeRoomListEntriesDynamicFilterKind.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind : FfiConverterRustBuffer<List<RoomListEntriesDynamicFilterKind>> {
    override fun read(buf: ByteBuffer): List<RoomListEntriesDynamicFilterKind> {
        val len = buf.getInt()
        return List<RoomListEntriesDynamicFilterKind>(len) {
            FfiConverterTypeRoomListEntriesDynamicFilterKind.read(buf)
        }
    }

    /**
     * Reserves 4 bytes for the count plus each element's size: an empty list needs exactly 4
     * bytes, and two elements of 6 and 10 bytes need 20.
     */
    override fun allocationSize(value: List<RoomListEntriesDynamicFilterKind>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRoomListEntriesDynamicFilterKind.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RoomListEntriesDynamicFilterKind>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomListEntriesDynamicFilterKind.write(it, buf)
        }
    }
}
