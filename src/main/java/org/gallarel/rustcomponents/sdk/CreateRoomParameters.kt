/*
 * Defines two records and their RustBuffer converters: the parameters for making a room, and a
 * preview of a room that has not been joined yet. Each converter writes fields in declaration
 * order without tags, and nullable fields go through optional converters. read, write and
 * allocationSize must keep the same field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What a new room is made with: its name.
data class CreateRoomParameters(
    var `name`: String?,
) {
    companion object
}

public object FfiConverterTypeCreateRoomParameters : FfiConverterRustBuffer<CreateRoomParameters> {
    /**
     * name may be null, and the optional string converter carries the absent case.
     */
    override fun read(buf: ByteBuffer) = CreateRoomParameters(FfiConverterOptionalString.read(buf))

    override fun allocationSize(value: CreateRoomParameters) = FfiConverterOptionalString.allocationSize(value.name)

    override fun write(value: CreateRoomParameters, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.name, buf)
    }
}

// What the homeserver tells of a room before it is joined: its id, name, canonical alias and join rule.
data class RoomPreviewInfo(
    var `roomId`: String,
    var `name`: String?,
    var `canonicalAlias`: String?,
    var `joinRule`: JoinRule? = null,
) {
    companion object
}

public object FfiConverterTypeRoomPreviewInfo : FfiConverterRustBuffer<RoomPreviewInfo> {
    /**
     * joinRule is read through an OptionalConverter that wraps FfiConverterTypeJoinRule, matching
     * the nullable field.
     */
    override fun read(buf: ByteBuffer) =
        RoomPreviewInfo(FfiConverterString.read(buf), FfiConverterOptionalString.read(buf), FfiConverterOptionalString.read(buf), OptionalConverter(FfiConverterTypeJoinRule).read(buf))

    /**
     * The size is the sum of the four field sizes, taken from the same converters that write uses.
     */
    override fun allocationSize(value: RoomPreviewInfo) = FfiConverterString.allocationSize(value.roomId) +
        FfiConverterOptionalString.allocationSize(value.name) + FfiConverterOptionalString.allocationSize(value.canonicalAlias) +
        OptionalConverter(FfiConverterTypeJoinRule).allocationSize(value.joinRule)

    override fun write(value: RoomPreviewInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterOptionalString.write(value.canonicalAlias, buf)
        OptionalConverter(FfiConverterTypeJoinRule).write(value.joinRule, buf)
    }
}
