/*
 * Encodes SentryConfig as three consecutive strings, dsn, appVersion and appPlatform, each handled
 * by FfiConverterString.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSentryConfig: FfiConverterRustBuffer<SentryConfig> {
    override fun read(buf: ByteBuffer): SentryConfig {
        return SentryConfig(
            dsn = FfiConverterString.read(buf),
            appVersion = FfiConverterString.read(buf),
            appPlatform = FfiConverterString.read(buf),
        )
    }

    /**
     * The total size is the sum of the three string sizes.
     */
    override fun allocationSize(value: SentryConfig) = (
            FfiConverterString.allocationSize(value.dsn)
            + FfiConverterString.allocationSize(value.appVersion)
            + FfiConverterString.allocationSize(value.appPlatform)
    )

    /**
     * Fields are written in the order read expects. Reordering them here without changing read
     * would shift values into the wrong fields.
     */
    override fun write(value: SentryConfig, buf: ByteBuffer) {
        FfiConverterString.write(value.dsn, buf)
        FfiConverterString.write(value.appVersion, buf)
        FfiConverterString.write(value.appPlatform, buf)
    }
}
