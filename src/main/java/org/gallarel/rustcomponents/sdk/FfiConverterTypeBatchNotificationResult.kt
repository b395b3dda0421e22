/*
 * Encodes and decodes BatchNotificationResult for RustBuffer transport as a 4-byte tag followed by
 * one payload. Tag 1 is Ok, whose payload is a NotificationStatus written by its own converter.
 * Tag 2 is Error, whose payload is a message string. read, write and allocationSize must keep this
 * numbering in step.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBatchNotificationResult : FfiConverterRustBuffer<BatchNotificationResult> {
    override fun read(buf: ByteBuffer): BatchNotificationResult = when (buf.getInt()) {
        1 -> BatchNotificationResult.Ok(
            FfiConverterTypeNotificationStatus.read(buf),
        )
        2 -> BatchNotificationResult.Error(
            FfiConverterString.read(buf),
        )
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * Size is the 4-byte tag plus the payload's own size, which matches what write emits for the
     * same value.
     */
    override fun allocationSize(value: BatchNotificationResult) = when (value) {
        is BatchNotificationResult.Ok -> (
            4UL +
                FfiConverterTypeNotificationStatus.allocationSize(
                    value.status,
                )
            )
        is BatchNotificationResult.Error -> (
            4UL +
                FfiConverterString.allocationSize(
                    value.message,
                )
            )
    }

    override fun write(value: BatchNotificationResult, buf: ByteBuffer) {
        when (value) {
            is BatchNotificationResult.Ok -> {
                buf.putInt(1)
                FfiConverterTypeNotificationStatus.write(
                    value.status,
                    buf,
                )
            }
            is BatchNotificationResult.Error -> {
                buf.putInt(2)
                FfiConverterString.write(
                    value.message,
                    buf,
                )
            }
        }
    }
}
