/*
 * Converts FfiPublishOptions to and from a ByteBuffer as five fields in a fixed order: the stream
 * kind, optional audio and video configs, and two flags. read and write must keep that order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiPublishOptions : FfiConverterRustBuffer<FfiPublishOptions> {
    /**
     * The two Boolean arguments are positional. Swapping them would quietly exchange simulcast and
     * muted.
     */
    override fun read(buf: ByteBuffer) = FfiPublishOptions(
            FfiConverterTypeFfiStreamKind.read(buf),
            FfiConverterOptionalTypeFfiAudioSourceConfig.read(buf),
            FfiConverterOptionalTypeFfiVideoSourceConfig.read(buf),
            FfiConverterBoolean.read(buf),
        FfiConverterBoolean.read(buf),
    )

    /**
     * Sizes the optional configs through their own converters, so an absent config adds only what
     * that converter reports.
     */
    override fun allocationSize(value: FfiPublishOptions) = (
            FfiConverterTypeFfiStreamKind.allocationSize(value.kind) +
            FfiConverterOptionalTypeFfiAudioSourceConfig.allocationSize(value.audio) +
            FfiConverterOptionalTypeFfiVideoSourceConfig.allocationSize(value.video) +
            FfiConverterBoolean.allocationSize(value.simulcast) +
            FfiConverterBoolean.allocationSize(value.muted)
    )

    override fun write(value: FfiPublishOptions, buf: ByteBuffer) {
        FfiConverterTypeFfiStreamKind.write(value.kind, buf)
        FfiConverterOptionalTypeFfiAudioSourceConfig.write(value.audio, buf)
        FfiConverterOptionalTypeFfiVideoSourceConfig.write(value.video, buf)
        FfiConverterBoolean.write(value.simulcast, buf)
        FfiConverterBoolean.write(value.muted, buf)
    }
}
