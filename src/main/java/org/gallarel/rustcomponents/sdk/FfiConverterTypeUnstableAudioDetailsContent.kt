/*
 * Serializes UnstableAudioDetailsContent as a Duration followed by the waveform's UShort sequence,
 * and each part goes through its own converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUnstableAudioDetailsContent : FfiConverterRustBuffer<UnstableAudioDetailsContent> {
    override fun read(buf: ByteBuffer): UnstableAudioDetailsContent {
        return UnstableAudioDetailsContent(
            FfiConverterDuration.read(buf),
            FfiConverterSequenceUShort.read(buf),
        )
    }

    /**
     * The size is the duration's size plus the sequence's size, in the order that write puts them.
     */
    override fun allocationSize(value: UnstableAudioDetailsContent) =
        (
            FfiConverterDuration.allocationSize(value.duration) +
                FfiConverterSequenceUShort.allocationSize(value.waveform)
        )

    override fun write(
        value: UnstableAudioDetailsContent,
        buf: ByteBuffer,
    ) {
        // Duration goes first, matching read.
        FfiConverterDuration.write(value.duration, buf)
        FfiConverterSequenceUShort.write(value.waveform, buf)
    }
}
