/*
 * Reads and writes an FfiAudioFrame as sampleRate, channels, then the data bytes, so read,
 * allocationSize and write must all list the fields in the same order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiAudioFrame : FfiConverterRustBuffer<FfiAudioFrame> {
    /**
     * Each read consumes bytes from the buffer's current position, so these calls must run in the
     * order write uses.
     */
    override fun read(buf: ByteBuffer): FfiAudioFrame {
        return FfiAudioFrame(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterByteArray.read(buf),
        )
    }

    override fun allocationSize(value: FfiAudioFrame) = (
            FfiConverterUInt.allocationSize(value.`sampleRate`) +
            FfiConverterUInt.allocationSize(value.`channels`) +
            FfiConverterByteArray.allocationSize(value.`data`)
    )

    override fun write(value: FfiAudioFrame, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`sampleRate`, buf)
        FfiConverterUInt.write(value.`channels`, buf)
        FfiConverterByteArray.write(value.`data`, buf)
    }
}
