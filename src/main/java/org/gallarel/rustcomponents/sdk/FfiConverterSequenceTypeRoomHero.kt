/*
 * Serializes a list of RoomHero as a 4-byte element count followed by each element's own encoding.
 * Every element goes through FfiConverterTypeRoomHero, so read, write and allocationSize stay in
 * step.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRoomHero : FfiConverterRustBuffer<List<RoomHero>> {
    override fun read(buf: ByteBuffer): List<RoomHero> {
        val len = buf.getInt()
        // Elements are read strictly in sequence from the buffer's current position, each call
        // advancing it past the element just decoded.
        return List<RoomHero>(len) {
            FfiConverterTypeRoomHero.read(buf)
        }
    }

    override fun allocationSize(value: List<RoomHero>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRoomHero.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RoomHero>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeRoomHero.write(it, buf)
        }
    }
}
