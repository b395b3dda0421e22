/*
 * Converts FfiJoinSessionParams to and from a ByteBuffer as eight consecutive fields, with no tag
 * or length prefix. Two fields are required values, transport and call kind, each with its own
 * converter. The rest are optional: a slot id string, three ULong durations, and nested encryption
 * and reactions configs handled by their own optional converters. read, write and allocationSize
 * must list the fields in the same order, because the buffer carries no field names.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiJoinSessionParams : FfiConverterRustBuffer<FfiJoinSessionParams> {
    override fun read(buf: ByteBuffer): FfiJoinSessionParams {
        // The three optional ULongs are read in the order write emits them: keepAliveTimeoutMs,
        // stickyDurationMs, degradedLifetimeMs. Because they share a type, swapping two would
        // decode without error but assign the wrong durations.
        return FfiJoinSessionParams(
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeFfiJoinTransport.read(buf),
            FfiConverterTypeFfiCallKind.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterOptionalTypeFfiEncryptionConfig.read(buf),
            FfiConverterOptionalTypeFfiReactionsConfig.read(buf),
        )
    }

    override fun allocationSize(value: FfiJoinSessionParams) = (
            FfiConverterOptionalString.allocationSize(value.applicationSlotId) +
            FfiConverterTypeFfiJoinTransport.allocationSize(value.transport) +
            FfiConverterTypeFfiCallKind.allocationSize(value.kind) +
            FfiConverterOptionalULong.allocationSize(value.keepAliveTimeoutMs) +
            FfiConverterOptionalULong.allocationSize(value.stickyDurationMs) +
            FfiConverterOptionalULong.allocationSize(value.degradedLifetimeMs) +
            FfiConverterOptionalTypeFfiEncryptionConfig.allocationSize(value.encryptionConfig) +
            FfiConverterOptionalTypeFfiReactionsConfig.allocationSize(value.reactions)
    )

    override fun write(value: FfiJoinSessionParams, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.applicationSlotId, buf)
            FfiConverterTypeFfiJoinTransport.write(value.transport, buf)
            FfiConverterTypeFfiCallKind.write(value.kind, buf)
            FfiConverterOptionalULong.write(value.keepAliveTimeoutMs, buf)
            FfiConverterOptionalULong.write(value.stickyDurationMs, buf)
            FfiConverterOptionalULong.write(value.degradedLifetimeMs, buf)
            FfiConverterOptionalTypeFfiEncryptionConfig.write(value.encryptionConfig, buf)
            FfiConverterOptionalTypeFfiReactionsConfig.write(value.reactions, buf)
    }
}
