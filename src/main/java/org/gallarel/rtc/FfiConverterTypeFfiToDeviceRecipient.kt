/*
 * Serializes a to-device recipient as its userId string followed by its deviceId string, and reads
 * the two back in that same order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiToDeviceRecipient : FfiConverterRustBuffer<FfiToDeviceRecipient> {
    override fun read(buf: ByteBuffer): FfiToDeviceRecipient {
        // Arguments are taken by position, so the first string read becomes userId and the second
        // becomes deviceId.
        return FfiToDeviceRecipient(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FfiToDeviceRecipient) = (
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterString.allocationSize(value.`deviceId`)
    )

    override fun write(value: FfiToDeviceRecipient, buf: ByteBuffer) {
        FfiConverterString.write(value.`userId`, buf)
        FfiConverterString.write(value.`deviceId`, buf)
    }
}
