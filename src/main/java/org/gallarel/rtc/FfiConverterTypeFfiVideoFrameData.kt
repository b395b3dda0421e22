/*
 * Encodes a video frame as width, then height, then its pixel bytes. read consumes them in that
 * order, and allocationSize sums the sizes of the same three parts.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiVideoFrameData : FfiConverterRustBuffer<FfiVideoFrameData> {
    override fun read(buf: ByteBuffer): FfiVideoFrameData {
        // Order matters here: the first UInt becomes width, the second becomes height, and the
        // byte array comes last.
        return FfiVideoFrameData(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: FfiVideoFrameData) = (
            FfiConverterUInt.allocationSize(value.`width`) +
            FfiConverterUInt.allocationSize(value.`height`) +
            FfiConverterByteArray.allocationSize(value.`data`)
    )

    override fun write(value: FfiVideoFrameData, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`width`, buf)
        FfiConverterUInt.write(value.`height`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
    }
}
