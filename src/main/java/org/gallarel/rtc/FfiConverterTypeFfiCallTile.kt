/*
 * Serializes an FfiCallTile record as its eleven fields back to back, with no tag or length
 * prefix, each field handled by the converter for its type. Nothing in the buffer marks where one
 * field ends and the next begins. read therefore depends on its reads matching the order that
 * write emits and allocationSize sums. Reordering or adding a field in only one of the three
 * places misaligns every later field.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiCallTile : FfiConverterRustBuffer<FfiCallTile> {
    override fun read(buf: ByteBuffer): FfiCallTile {
        // Reads follow write's order: a string, the tile kind, a second string, an optional
        // string, four booleans, an optional ULong, an optional UInt and a final boolean. Swapping
        // two fields of the same type would decode without any error but exchange their values.
        return FfiCallTile(
            FfiConverterString.read(buf),
            FfiConverterTypeFfiTileKind.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: FfiCallTile) = (
            FfiConverterString.allocationSize(value.memberId) +
            FfiConverterTypeFfiTileKind.allocationSize(value.kind) +
            FfiConverterString.allocationSize(value.userId) +
            FfiConverterOptionalString.allocationSize(value.deviceId) +
            FfiConverterBoolean.allocationSize(value.hero) +
            FfiConverterBoolean.allocationSize(value.hasVideo) +
            FfiConverterBoolean.allocationSize(value.microphoneMuted) +
            FfiConverterBoolean.allocationSize(value.speaking) +
            FfiConverterOptionalULong.allocationSize(value.handRaisedAtMs) +
            FfiConverterOptionalUInt.allocationSize(value.handRaisedPosition) +
            FfiConverterBoolean.allocationSize(value.reachable)
    )

    override fun write(value: FfiCallTile, buf: ByteBuffer) {
            FfiConverterString.write(value.memberId, buf)
            FfiConverterTypeFfiTileKind.write(value.kind, buf)
            FfiConverterString.write(value.userId, buf)
            FfiConverterOptionalString.write(value.deviceId, buf)
            FfiConverterBoolean.write(value.hero, buf)
            FfiConverterBoolean.write(value.hasVideo, buf)
            FfiConverterBoolean.write(value.microphoneMuted, buf)
            FfiConverterBoolean.write(value.speaking, buf)
            FfiConverterOptionalULong.write(value.handRaisedAtMs, buf)
            FfiConverterOptionalUInt.write(value.handRaisedPosition, buf)
            FfiConverterBoolean.write(value.reachable, buf)
    }
}
