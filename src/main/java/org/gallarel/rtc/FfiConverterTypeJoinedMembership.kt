/*
 * Encodes a joined membership as memberId, userId, an optional deviceId and application. read,
 * allocationSize and write all walk the fields in that one order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeJoinedMembership : FfiConverterRustBuffer<JoinedMembership> {
    override fun read(buf: ByteBuffer): JoinedMembership {
        return JoinedMembership(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: JoinedMembership) = (
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterOptionalString.allocationSize(value.`deviceId`) +
            FfiConverterString.allocationSize(value.`application`)
    )

    override fun write(value: JoinedMembership, buf: ByteBuffer) {
        FfiConverterString.write(value.`memberId`, buf)
        FfiConverterString.write(value.`userId`, buf)
        // deviceId is the only nullable field, so it goes through the optional-string converter
        // while the other three use the plain string converter.
        FfiConverterOptionalString.write(value.`deviceId`, buf)
        FfiConverterString.write(value.`application`, buf)
    }
}
