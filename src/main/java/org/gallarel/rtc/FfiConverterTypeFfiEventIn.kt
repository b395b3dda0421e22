/*
 * Encodes an FfiEventIn as seven fields: eventId, eventType, sender, an optional stateKey,
 * contentJson, originServerTsMs and an optional encryption. It decodes them in the same sequence.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiEventIn : FfiConverterRustBuffer<FfiEventIn> {
    /**
     * The first three strings are read by position, so the buffer order alone decides which
     * becomes eventId, eventType and sender; reordering any write below without the matching read
     * shifts every later field.
     */
    override fun read(buf: ByteBuffer): FfiEventIn {
        return FfiEventIn(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalTypeFfiEventEncryption.read(buf),
        )
    }

    /**
     * The total must cover each of the seven writes below, including both optional fields.
     */
    override fun allocationSize(value: FfiEventIn) = (
            FfiConverterString.allocationSize(value.`eventId`) +
            FfiConverterString.allocationSize(value.`eventType`) +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterOptionalString.allocationSize(value.`stateKey`) +
            FfiConverterString.allocationSize(value.`contentJson`) +
            FfiConverterULong.allocationSize(value.`originServerTsMs`) +
            FfiConverterOptionalTypeFfiEventEncryption.allocationSize(value.`encryption`)
    )

    override fun write(value: FfiEventIn, buf: ByteBuffer) {
        FfiConverterString.write(value.`eventId`, buf)
        FfiConverterString.write(value.`eventType`, buf)
        FfiConverterString.write(value.`sender`, buf)
        FfiConverterOptionalString.write(value.`stateKey`, buf)
        FfiConverterString.write(value.`contentJson`, buf)
        FfiConverterULong.write(value.`originServerTsMs`, buf)
        FfiConverterOptionalTypeFfiEventEncryption.write(value.`encryption`, buf)
    }
}
