/*
 * Serializes BeaconInfoUpdate as its three fields back to back with no tag: roomId and eventId as
 * strings, then live as a boolean. read, write and allocationSize each walk the fields in that
 * order, so reordering any one of them breaks the other two.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBeaconInfoUpdate : FfiConverterRustBuffer<BeaconInfoUpdate> {
    override fun read(buf: ByteBuffer): BeaconInfoUpdate {
        return BeaconInfoUpdate(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: BeaconInfoUpdate) = (
        FfiConverterString.allocationSize(value.roomId) +
            FfiConverterString.allocationSize(value.eventId) +
            FfiConverterBoolean.allocationSize(value.live)
        )

    override fun write(value: BeaconInfoUpdate, buf: ByteBuffer) {
        FfiConverterString.write(
            value.roomId,
            buf,
        )
        FfiConverterString.write(
            value.eventId,
            buf,
        )
        FfiConverterBoolean.write(
            value.live,
            buf,
        )
    }
}
