/*
 * Encodes an FfiToDeviceMessageIn as the eventType, sender and contentJson strings followed by an
 * optional encryption, and decodes them in that order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiToDeviceMessageIn : FfiConverterRustBuffer<FfiToDeviceMessageIn> {
    /**
     * The optional encryption comes last and has its own converter, so a message with or without
     * encryption still begins with the same three strings.
     */
    override fun read(buf: ByteBuffer): FfiToDeviceMessageIn {
        return FfiToDeviceMessageIn(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeFfiEventEncryption.read(buf),
        )
    }

    /**
     * The total counts all four writes below, including the optional encryption.
     */
    override fun allocationSize(value: FfiToDeviceMessageIn) = (
            FfiConverterString.allocationSize(value.`eventType`) +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterString.allocationSize(value.`contentJson`) +
            FfiConverterOptionalTypeFfiEventEncryption.allocationSize(value.`encryption`)
    )

    override fun write(value: FfiToDeviceMessageIn, buf: ByteBuffer) {
        FfiConverterString.write(value.`eventType`, buf)
        FfiConverterString.write(value.`sender`, buf)
        FfiConverterString.write(value.`contentJson`, buf)
        FfiConverterOptionalTypeFfiEventEncryption.write(value.`encryption`, buf)
    }
}
