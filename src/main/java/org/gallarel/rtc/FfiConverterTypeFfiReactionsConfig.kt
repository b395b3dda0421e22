/*
 * Encodes an FfiReactionsConfig as the enabled flag followed by three numbers: activeWindowMs,
 * sendCooldownMs and maxAgeMs.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiReactionsConfig : FfiConverterRustBuffer<FfiReactionsConfig> {
    /**
     * The flag is read first and the three ULongs follow by position, so the order in write alone
     * decides which number is the window, which the cooldown and which the maximum age.
     */
    override fun read(buf: ByteBuffer): FfiReactionsConfig {
        return FfiReactionsConfig(
            FfiConverterBoolean.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: FfiReactionsConfig) = (
            FfiConverterBoolean.allocationSize(value.`enabled`) +
            FfiConverterULong.allocationSize(value.`activeWindowMs`) +
            FfiConverterULong.allocationSize(value.`sendCooldownMs`) +
            FfiConverterULong.allocationSize(value.`maxAgeMs`)
    )

    override fun write(value: FfiReactionsConfig, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.`enabled`, buf)
        FfiConverterULong.write(value.`activeWindowMs`, buf)
        FfiConverterULong.write(value.`sendCooldownMs`, buf)
        FfiConverterULong.write(value.`maxAgeMs`, buf)
    }
}
