/*
 * Serializes RoomPowerLevelChanges as thirteen optional longs laid end to end, one per power level
 * setting, with no header, names or count. read hands the values to the constructor by position,
 * while allocationSize and write name each field. The order in all three (ban, invite, kick,
 * redact, events, state and users defaults, room name, avatar, topic, space child, beacon, beacon
 * info) must therefore match the constructor's parameter order.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomPowerLevelChanges : FfiConverterRustBuffer<RoomPowerLevelChanges> {
    override fun read(buf: ByteBuffer): RoomPowerLevelChanges {
        // The arguments are positional, so the first value read becomes the first constructor
        // parameter. All thirteen share one type, so swapping two lines would compile and silently
        // move values between fields.
        return RoomPowerLevelChanges(
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
        )
    }

    /**
     * The total is the sum of the thirteen per-field sizes reported by FfiConverterOptionalLong,
     * so it accounts for every field that write appends.
     */
    override fun allocationSize(value: RoomPowerLevelChanges) =
        (
            FfiConverterOptionalLong.allocationSize(value.ban) +
                FfiConverterOptionalLong.allocationSize(value.invite) +
                FfiConverterOptionalLong.allocationSize(value.kick) +
                FfiConverterOptionalLong.allocationSize(value.redact) +
                FfiConverterOptionalLong.allocationSize(value.eventsDefault) +
                FfiConverterOptionalLong.allocationSize(value.stateDefault) +
                FfiConverterOptionalLong.allocationSize(value.usersDefault) +
                FfiConverterOptionalLong.allocationSize(value.roomName) +
                FfiConverterOptionalLong.allocationSize(value.roomAvatar) +
                FfiConverterOptionalLong.allocationSize(value.roomTopic) +
                FfiConverterOptionalLong.allocationSize(value.spaceChild) +
                FfiConverterOptionalLong.allocationSize(value.beacon) +
                FfiConverterOptionalLong.allocationSize(value.beaconInfo)
        )

    override fun write(
        value: RoomPowerLevelChanges,
        buf: ByteBuffer,
    ) {
        // The order here must mirror read, since the decoder has no field names or tags to realign
        // by.
        FfiConverterOptionalLong.write(value.ban, buf)
        FfiConverterOptionalLong.write(value.invite, buf)
        FfiConverterOptionalLong.write(value.kick, buf)
        FfiConverterOptionalLong.write(value.redact, buf)
        FfiConverterOptionalLong.write(value.eventsDefault, buf)
        FfiConverterOptionalLong.write(value.stateDefault, buf)
        FfiConverterOptionalLong.write(value.usersDefault, buf)
        FfiConverterOptionalLong.write(value.roomName, buf)
        FfiConverterOptionalLong.write(value.roomAvatar, buf)
        FfiConverterOptionalLong.write(value.roomTopic, buf)
        FfiConverterOptionalLong.write(value.spaceChild, buf)
        FfiConverterOptionalLong.write(value.beacon, buf)
        FfiConverterOptionalLong.write(value.beaconInfo, buf)
    }
}
