/*
 * A user's live location share and its converter, which writes the user id, an optional geo URI
 * and two optional ULong values in that fixed order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A user's live location share: the last known location and until when it is shared.
data class LiveLocationShare(
    var `userId`: String,
    var `geoUri`: String?,
    var `timestamp`: ULong?,
    var `endsAt`: ULong?,
) {
    companion object
}

/**
 * The read order matches write: userId, geoUri, timestamp, endsAt; the two optional ULongs are
 * told apart only by position.
 */
public object FfiConverterTypeLiveLocationShare : FfiConverterRustBuffer<LiveLocationShare> {
    override fun read(buf: ByteBuffer): LiveLocationShare = LiveLocationShare(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalULong.read(buf),
    )

    /**
     * Sum of each field's encoded size, which must equal what write emits for the same value.
     */
    override fun allocationSize(value: LiveLocationShare) = (
        FfiConverterString.allocationSize(value.userId) +
        FfiConverterOptionalString.allocationSize(value.geoUri) +
        FfiConverterOptionalULong.allocationSize(value.timestamp) +
        FfiConverterOptionalULong.allocationSize(value.endsAt)
    )

    override fun write(value: LiveLocationShare, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.geoUri, buf)
        FfiConverterOptionalULong.write(value.timestamp, buf)
        FfiConverterOptionalULong.write(value.endsAt, buf)
    }
}
