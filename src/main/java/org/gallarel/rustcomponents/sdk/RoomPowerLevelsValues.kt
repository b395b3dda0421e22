/*
 * Carries thirteen power levels as Longs and serializes them with no tags or lengths, so the
 * record's bytes depend only on field order. The same file holds the converter for maps from
 * timeline event types to levels, written as a 4-byte count followed by key-level pairs. It also
 * holds the handle converter for RoomPowerLevels.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The power levels a room requires for each action.
data class RoomPowerLevelsValues(
    var `ban`: Long,
    var `invite`: Long,
    var `kick`: Long,
    var `redact`: Long,
    var `eventsDefault`: Long,
    var `stateDefault`: Long,
    var `usersDefault`: Long,
    var `roomName`: Long,
    var `roomAvatar`: Long,
    var `roomTopic`: Long,
    var `spaceChild`: Long,
    var `beacon`: Long,
    var `beaconInfo`: Long,
) {
    companion object
}

public object FfiConverterTypeRoomPowerLevelsValues : FfiConverterRustBuffer<RoomPowerLevelsValues> {
    /**
     * Arguments are evaluated in order, so the nth read fills the nth field, from ban first to
     * beaconInfo last, as write emits them.
     */
    override fun read(buf: ByteBuffer) = RoomPowerLevelsValues(
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
        FfiConverterLong.read(buf),
    )

    /**
     * 13 fields at 8 bytes per Long gives 104; adding or removing a field must change this number.
     */
    override fun allocationSize(value: RoomPowerLevelsValues) = 104UL

    override fun write(value: RoomPowerLevelsValues, buf: ByteBuffer) {
        FfiConverterLong.write(value.`ban`, buf)
        FfiConverterLong.write(value.`invite`, buf)
        FfiConverterLong.write(value.`kick`, buf)
        FfiConverterLong.write(value.`redact`, buf)
        FfiConverterLong.write(value.`eventsDefault`, buf)
        FfiConverterLong.write(value.`stateDefault`, buf)
        FfiConverterLong.write(value.`usersDefault`, buf)
        FfiConverterLong.write(value.`roomName`, buf)
        FfiConverterLong.write(value.`roomAvatar`, buf)
        FfiConverterLong.write(value.`roomTopic`, buf)
        FfiConverterLong.write(value.`spaceChild`, buf)
        FfiConverterLong.write(value.`beacon`, buf)
        FfiConverterLong.write(value.`beaconInfo`, buf)
    }
}

public object FfiConverterMapTypeFfiTimelineEventTypeLong : FfiConverterRustBuffer<Map<FfiTimelineEventType, Long>> {
    /**
     * The count is read first, then that many key-level pairs; toMap keeps the last level when a
     * key repeats.
     */
    override fun read(buf: ByteBuffer): Map<FfiTimelineEventType, Long> =
        List(buf.getInt()) { FfiConverterTypeFfiTimelineEventType.read(buf) to FfiConverterLong.read(buf) }.toMap()

    /**
     * Every value costs 8 bytes, so only key sizes vary. Example: keys of sizes 12 and 20 give 4 +
     * 20 + 28 = 52.
     */
    override fun allocationSize(value: Map<FfiTimelineEventType, Long>) =
        4UL + value.keys.sumOf { FfiConverterTypeFfiTimelineEventType.allocationSize(it) + 8UL }

    override fun write(value: Map<FfiTimelineEventType, Long>, buf: ByteBuffer) {
        // The count is the map's size, so read consumes exactly the pairs written below.
        buf.putInt(value.size)
        // The map's iteration order sets the pair order on the wire; read does not depend on it.
        value.forEach { (k, v) ->
            FfiConverterTypeFfiTimelineEventType.write(k, buf)
            FfiConverterLong.write(v, buf)
        }
    }
}

public object FfiConverterTypeRoomPowerLevels : FfiConverter<RoomPowerLevels, Long> {
    /**
     * Lowers a cloned handle, like FfiConverterTypeNotificationSettings.
     */
    override fun lower(value: RoomPowerLevels): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): RoomPowerLevels = RoomPowerLevels(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): RoomPowerLevels = lift(buf.getLong())
    override fun allocationSize(value: RoomPowerLevels) = 8UL
    override fun write(value: RoomPowerLevels, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
