/*
 * Encodes a log record field by field: level as its int tag, then target, message, the ULong
 * timestampMs, thread, and finally the optional file and line. read, allocationSize and write must
 * keep this one order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeRtcLogRecord : FfiConverterRustBuffer<RtcLogRecord> {
    override fun read(buf: ByteBuffer): RtcLogRecord {
        // The level comes first and is read through the RtcLogLevel converter, so an unknown tag
        // fails before any string is read.
        return RtcLogRecord(
            FfiConverterTypeRtcLogLevel.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalUInt.read(buf),
        )
    }

    override fun allocationSize(value: RtcLogRecord) = (
            FfiConverterTypeRtcLogLevel.allocationSize(value.`level`) +
            FfiConverterString.allocationSize(value.`target`) +
            FfiConverterString.allocationSize(value.`message`) +
            FfiConverterULong.allocationSize(value.`timestampMs`) +
            FfiConverterString.allocationSize(value.`thread`) +
            FfiConverterOptionalString.allocationSize(value.`file`) +
            FfiConverterOptionalUInt.allocationSize(value.`line`)
    )

    override fun write(value: RtcLogRecord, buf: ByteBuffer) {
        FfiConverterTypeRtcLogLevel.write(value.`level`, buf)
        FfiConverterString.write(value.`target`, buf)
        FfiConverterString.write(value.`message`, buf)
        FfiConverterULong.write(value.`timestampMs`, buf)
        FfiConverterString.write(value.`thread`, buf)
        // file and line are the only nullable fields, which is why they go through the optional
        // converters.
        FfiConverterOptionalString.write(value.`file`, buf)
        FfiConverterOptionalUInt.write(value.`line`, buf)
    }
}
