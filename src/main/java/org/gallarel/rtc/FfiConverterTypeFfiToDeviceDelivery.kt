/*
 * Encodes an FfiToDeviceDelivery as the userId and deviceId strings followed by the delivered
 * flag, and decodes them in the same order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiToDeviceDelivery : FfiConverterRustBuffer<FfiToDeviceDelivery> {
    /**
     * The two strings are read by position, so swapping userId and deviceId in write alone would
     * pair each device with the wrong user without any read error.
     */
    override fun read(buf: ByteBuffer): FfiToDeviceDelivery {
        return FfiToDeviceDelivery(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: FfiToDeviceDelivery) = (
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterString.allocationSize(value.`deviceId`) +
            FfiConverterBoolean.allocationSize(value.`delivered`)
    )

    override fun write(value: FfiToDeviceDelivery, buf: ByteBuffer) {
        FfiConverterString.write(value.`userId`, buf)
        FfiConverterString.write(value.`deviceId`, buf)
        FfiConverterBoolean.write(value.`delivered`, buf)
    }
}
