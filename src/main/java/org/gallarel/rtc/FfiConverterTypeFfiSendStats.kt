/*
 * Encodes an FfiSendStats as framesSent and bytesSent followed by the list of per-layer stats.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiSendStats : FfiConverterRustBuffer<FfiSendStats> {
    /**
     * The variable-length layers list comes last, after the two ULongs; if read and write disagree
     * on this order, the counts will be read from list data.
     */
    override fun read(buf: ByteBuffer): FfiSendStats {
        return FfiSendStats(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterSequenceTypeFfiSendLayerStats.read(buf),
        )
    }

    override fun allocationSize(value: FfiSendStats) = (
            FfiConverterULong.allocationSize(value.`framesSent`) +
            FfiConverterULong.allocationSize(value.`bytesSent`) +
            FfiConverterSequenceTypeFfiSendLayerStats.allocationSize(value.`layers`)
    )

    override fun write(value: FfiSendStats, buf: ByteBuffer) {
        FfiConverterULong.write(value.`framesSent`, buf)
        FfiConverterULong.write(value.`bytesSent`, buf)
        FfiConverterSequenceTypeFfiSendLayerStats.write(value.`layers`, buf)
    }
}
