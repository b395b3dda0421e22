/*
 * A knock request and its byte-buffer converter. The converter writes seven fields in a fixed
 * order: two strings, three optional strings, an optional ULong and a Boolean.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A request to join a room by knocking.
data class KnockRequest(
    var `eventId`: String,
    var `userId`: String,
    var `displayName`: String?,
    var `avatarUrl`: String?,
    var `reason`: String?,
    var `timestamp`: ULong?,
    var `isSeen`: Boolean,
) {
    companion object
}

/**
 * Arguments are read in declaration order, which must match write exactly; for example, reading
 * reason before avatarUrl would swap those two values.
 */
public object FfiConverterTypeKnockRequest : FfiConverterRustBuffer<KnockRequest> {
    override fun read(buf: ByteBuffer): KnockRequest = KnockRequest(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalULong.read(buf),
        FfiConverterBoolean.read(buf),
    )

    /**
     * Must equal the bytes write emits, field by field, so that the buffer is allocated to the
     * right size before writing.
     */
    override fun allocationSize(value: KnockRequest) = (
        FfiConverterString.allocationSize(value.eventId) +
        FfiConverterString.allocationSize(value.userId) +
        FfiConverterOptionalString.allocationSize(value.displayName) +
        FfiConverterOptionalString.allocationSize(value.avatarUrl) +
        FfiConverterOptionalString.allocationSize(value.reason) +
        FfiConverterOptionalULong.allocationSize(value.timestamp) +
        FfiConverterBoolean.allocationSize(value.isSeen)
    )

    /**
     * Order is eventId, userId, displayName, avatarUrl, reason, timestamp, isSeen, the same order
     * read uses.
     */
    override fun write(value: KnockRequest, buf: ByteBuffer) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
        FfiConverterOptionalString.write(value.reason, buf)
        FfiConverterOptionalULong.write(value.timestamp, buf)
        FfiConverterBoolean.write(value.isSeen, buf)
    }
}
