package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Fields are packed back to back with no tags between them. Read must take geoUri, ts_s_VKNKU and
 * description in the order write emits them.
 */
public object FfiConverterTypeBeaconInfo : FfiConverterRustBuffer<BeaconInfo> {
    override fun read(buf: ByteBuffer): BeaconInfo {
        return BeaconInfo(
            FfiConverterString.read(buf),
            FfiConverterULong.read_I7RO_PI(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Total size is the plain sum of the three field sizes.
     */
    override fun allocationSize_I7RO_PI(value: BeaconInfo) = (
        FfiConverterString.allocationSize_I7RO_PI(value.geoUri) +
            FfiConverterULong.allocationSize_PUiSbYQ(value.ts_s_VKNKU) +
            FfiConverterOptionalString.allocationSize_I7RO_PI(value.description)
        )

    override fun write(value: BeaconInfo, buf: ByteBuffer) {
        FfiConverterString.write(
            value.geoUri,
            buf,
        )
        FfiConverterULong.write_4PLdz1A(
            value.ts_s_VKNKU,
            buf,
        )
        FfiConverterOptionalString.write(
            value.description,
            buf,
        )
    }
}
