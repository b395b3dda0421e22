/*
 * Holds a room id and optional display name, with three converters: one for the value itself, one
 * for a nullable value and one for a list. The optional form prefixes a single byte, 0 for null
 * and 1 for present. The list form prefixes a 4-byte count. Both delegate each room to the plain
 * converter, which writes the id, then the name.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A room of a space: its id and name.
data class SpaceRoom(
    var `roomId`: String,
    var `displayName`: String?,
) {
    companion object
}

public object FfiConverterTypeSpaceRoom : FfiConverterRustBuffer<SpaceRoom> {
    override fun read(buf: ByteBuffer): SpaceRoom = SpaceRoom(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: SpaceRoom) = (
        FfiConverterString.allocationSize(value.roomId) +
        FfiConverterOptionalString.allocationSize(value.displayName)
    )

    override fun write(value: SpaceRoom, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
    }
}

public object FfiConverterOptionalTypeSpaceRoom : FfiConverterRustBuffer<SpaceRoom?> {
    /**
     * Any nonzero flag byte counts as present on read.
     */
    override fun read(buf: ByteBuffer): SpaceRoom? = if (buf.get().toInt() == 0) null else FfiConverterTypeSpaceRoom.read(buf)

    /**
     * Example: null takes 1 byte; a room takes 1 plus its own size.
     */
    override fun allocationSize(value: SpaceRoom?) = if (value == null) 1UL else 1UL + FfiConverterTypeSpaceRoom.allocationSize(value)

    override fun write(value: SpaceRoom?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSpaceRoom.write(value, buf)
        }
    }
}

public object FfiConverterSequenceTypeSpaceRoom : FfiConverterRustBuffer<List<SpaceRoom>> {
    override fun read(buf: ByteBuffer): List<SpaceRoom> = List(buf.getInt()) { FfiConverterTypeSpaceRoom.read(buf) }

    /**
     * An empty list needs exactly 4 bytes, the count alone.
     */
    override fun allocationSize(value: List<SpaceRoom>): ULong = 4UL + value.map { FfiConverterTypeSpaceRoom.allocationSize(it) }.sum()

    override fun write(value: List<SpaceRoom>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeSpaceRoom.write(it, buf) }
    }
}
