/*
 * Encodes an FfiAudioSourceConfig as two UInt values, sampleRate followed by channels, and decodes
 * them back in that order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiAudioSourceConfig : FfiConverterRustBuffer<FfiAudioSourceConfig> {
    override fun read(buf: ByteBuffer): FfiAudioSourceConfig {
        return FfiAudioSourceConfig(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    /**
     * The size is the sum of the two fields' sizes, and it must cover everything write puts into
     * the buffer.
     */
    override fun allocationSize(value: FfiAudioSourceConfig) = (
            FfiConverterUInt.allocationSize(value.`sampleRate`) +
            FfiConverterUInt.allocationSize(value.`channels`)
    )

    override fun write(value: FfiAudioSourceConfig, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`sampleRate`, buf)
        FfiConverterUInt.write(value.`channels`, buf)
    }
}
