/*
 * Reads and writes lists of RoomMessageEventMessageType in a length-prefixed layout, relying on
 * FfiConverterTypeRoomMessageEventMessageType for each element. The buffer must be positioned at
 * the count before read is called.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomMessageEventMessageType : FfiConverterRustBuffer<List<RoomMessageEventMessageType>> {
    override fun read(buf: ByteBuffer): List<RoomMessageEventMessageType> {
        val len = buf.getInt()
        return List<RoomMessageEventMessageType>(len) {
            FfiConverterTypeRoomMessageEventMessageType.read(buf)
        }
    }

    /**
     * Returns a ULong, where 4UL covers the Int count written by write and the element sizes are
     * summed onto it.
     */
    override fun allocationSize(value: List<RoomMessageEventMessageType>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRoomMessageEventMessageType.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RoomMessageEventMessageType>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomMessageEventMessageType.write(it, buf)
        }
    }
}
