package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Fields are packed back to back with no tags between them. Read must take geoUri, ts and
 * description in the order write emits them.
 */
public object FfiConverterTypeBeaconInfo : FfiConverterRustBuffer<BeaconInfo> {
    override fun read(buf: ByteBuffer): BeaconInfo {
        return BeaconInfo(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Total size is the plain sum of the three field sizes.
     */
    override fun allocationSize(value: BeaconInfo) = (
        FfiConverterString.allocationSize(value.geoUri) +
            FfiConverterULong.allocationSize(value.ts) +
            FfiConverterOptionalString.allocationSize(value.description)
        )

    override fun write(value: BeaconInfo, buf: ByteBuffer) {
        FfiConverterString.write(
            value.geoUri,
            buf,
        )
        FfiConverterULong.write(
            value.ts,
            buf,
        )
        FfiConverterOptionalString.write(
            value.description,
            buf,
        )
    }
}
