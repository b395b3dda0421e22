/*
 * Encodes an optional List of RoomHero as one tag byte and then, when the list is non-null, the
 * FfiConverterSequenceTypeRoomHero encoding. The three methods agree on this layout.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalSequenceTypeRoomHero: FfiConverterRustBuffer<List<RoomHero>?> {
    override fun read(buf: ByteBuffer): List<RoomHero>? {
        // A 0 byte returns null without reading further, leaving the buffer positioned just after
        // the tag.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeRoomHero.read(buf)
    }

    override fun allocationSize(value: List<RoomHero>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeRoomHero.allocationSize(value)
        }
    }

    override fun write(value: List<RoomHero>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeRoomHero.write(value, buf)
        }
    }
}
