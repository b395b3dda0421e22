/*
 * Encodes an FfiRaisedHand as the memberId, sender and reactionEventId strings followed by
 * raisedAtMs, and reads them back in that order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiRaisedHand : FfiConverterRustBuffer<FfiRaisedHand> {
    /**
     * Because three strings come first, a read or write that swaps any two of them would still
     * decode without error but would put each value in the wrong field.
     */
    override fun read(buf: ByteBuffer): FfiRaisedHand {
        return FfiRaisedHand(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: FfiRaisedHand) = (
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterString.allocationSize(value.`reactionEventId`) +
            FfiConverterULong.allocationSize(value.`raisedAtMs`)
    )

    override fun write(value: FfiRaisedHand, buf: ByteBuffer) {
        FfiConverterString.write(value.`memberId`, buf)
        FfiConverterString.write(value.`sender`, buf)
        FfiConverterString.write(value.`reactionEventId`, buf)
        FfiConverterULong.write(value.`raisedAtMs`, buf)
    }
}
