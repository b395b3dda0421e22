/*
 * Converts FfiEncryptionConfig to and from a ByteBuffer as five optional fields in a fixed order:
 * three optional unsigned longs, then two optional booleans. read, write and allocationSize walk
 * the fields in the same order, with no tag or length prefix, so they must always be changed
 * together.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiEncryptionConfig : FfiConverterRustBuffer<FfiEncryptionConfig> {
    override fun read(buf: ByteBuffer): FfiEncryptionConfig {
        return FfiEncryptionConfig(
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
        )
    }

    /**
     * Each term uses the same converter that write uses for that field, so the total matches the
     * bytes write emits for this value.
     */
    override fun allocationSize(value: FfiEncryptionConfig) = (
            FfiConverterOptionalULong.allocationSize(value.delayBeforeUseMs) +
            FfiConverterOptionalULong.allocationSize(value.keyRotationGracePeriodMs) +
            FfiConverterOptionalULong.allocationSize(value.maxKeyLifetimeMs) +
            FfiConverterOptionalBoolean.allocationSize(value.manageMediaKeys) +
            FfiConverterOptionalBoolean.allocationSize(value.requireCrossSignedSender)
    )

    override fun write(value: FfiEncryptionConfig, buf: ByteBuffer) {
            FfiConverterOptionalULong.write(value.delayBeforeUseMs, buf)
            FfiConverterOptionalULong.write(value.keyRotationGracePeriodMs, buf)
            FfiConverterOptionalULong.write(value.maxKeyLifetimeMs, buf)
            FfiConverterOptionalBoolean.write(value.manageMediaKeys, buf)
            FfiConverterOptionalBoolean.write(value.requireCrossSignedSender, buf)
    }
}
