/*
 * Encodes an FfiStreamStats by nesting two records: first the stream reference (memberId and
 * kind), then the receive counters (framesReceived and bytesReceived).
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiStreamStats : FfiConverterRustBuffer<FfiStreamStats> {
    /**
     * Each nested converter reads its own fields in turn, so the stream's memberId and kind come
     * before the two counters in the buffer.
     */
    override fun read(buf: ByteBuffer): FfiStreamStats {
        return FfiStreamStats(
            FfiConverterTypeFfiStreamRef.read(buf),
            FfiConverterTypeFfiReceiveStats.read(buf),
        )
    }

    override fun allocationSize(value: FfiStreamStats) = (
            FfiConverterTypeFfiStreamRef.allocationSize(value.`stream`) +
            FfiConverterTypeFfiReceiveStats.allocationSize(value.`stats`)
    )

    override fun write(value: FfiStreamStats, buf: ByteBuffer) {
        FfiConverterTypeFfiStreamRef.write(value.`stream`, buf)
        FfiConverterTypeFfiReceiveStats.write(value.`stats`, buf)
    }
}
