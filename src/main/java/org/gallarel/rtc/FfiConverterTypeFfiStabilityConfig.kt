/*
 * Serializes FfiStabilityConfig as three ULong fields with no tag, in the fixed order promoteMs,
 * demoteMs, coalesceMs.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiStabilityConfig : FfiConverterRustBuffer<FfiStabilityConfig> {
    override fun read(buf: ByteBuffer): FfiStabilityConfig {
        // The constructor takes the values by position in write's order, so the read order must
        // match write exactly.
        return FfiStabilityConfig(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * The size is just the sum of the three field sizes, because a struct has no variant tag.
     */
    override fun allocationSize(value: FfiStabilityConfig) = (
            FfiConverterULong.allocationSize(value.promoteMs) +
            FfiConverterULong.allocationSize(value.demoteMs) +
            FfiConverterULong.allocationSize(value.coalesceMs)
    )

    override fun write(value: FfiStabilityConfig, buf: ByteBuffer) {
        FfiConverterULong.write(value.promoteMs, buf)
        FfiConverterULong.write(value.demoteMs, buf)
        FfiConverterULong.write(value.coalesceMs, buf)
    }
}
