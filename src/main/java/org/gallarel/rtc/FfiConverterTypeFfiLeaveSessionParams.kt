/*
 * Encodes an FfiLeaveSessionParams, whose only field is a reason, by handing it to the
 * FfiLeaveReason converter, so the whole record takes four bytes.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiLeaveSessionParams : FfiConverterRustBuffer<FfiLeaveSessionParams> {
    override fun read(buf: ByteBuffer): FfiLeaveSessionParams {
        return FfiLeaveSessionParams(
            FfiConverterTypeFfiLeaveReason.read(buf),
        )
    }

    override fun allocationSize(value: FfiLeaveSessionParams) = (
            FfiConverterTypeFfiLeaveReason.allocationSize(value.`reason`)
    )

    override fun write(value: FfiLeaveSessionParams, buf: ByteBuffer) {
        FfiConverterTypeFfiLeaveReason.write(value.`reason`, buf)
    }
}
