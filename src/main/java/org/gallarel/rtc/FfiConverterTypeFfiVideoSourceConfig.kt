/*
 * Encodes a video source format as width, height and fps, three UInts decoded in the same order;
 * allocationSize adds their sizes.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiVideoSourceConfig : FfiConverterRustBuffer<FfiVideoSourceConfig> {
    override fun read(buf: ByteBuffer): FfiVideoSourceConfig {
        // All three values are UInts, so only their position tells them apart: reordering them
        // here or in write would silently swap width, height or fps.
        return FfiVideoSourceConfig(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: FfiVideoSourceConfig) = (
            FfiConverterUInt.allocationSize(value.`width`) +
            FfiConverterUInt.allocationSize(value.`height`) +
            FfiConverterUInt.allocationSize(value.`fps`)
    )

    override fun write(value: FfiVideoSourceConfig, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`width`, buf)
        FfiConverterUInt.write(value.`height`, buf)
        FfiConverterUInt.write(value.`fps`, buf)
    }
}
