/*
 * Encodes an FfiSendLayerStats as the rid string followed by bytesSent, and reads them back in
 * that order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiSendLayerStats : FfiConverterRustBuffer<FfiSendLayerStats> {
    override fun read(buf: ByteBuffer): FfiSendLayerStats {
        return FfiSendLayerStats(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * Counts both fields, since write puts both into the buffer.
     */
    override fun allocationSize(value: FfiSendLayerStats) = (
            FfiConverterString.allocationSize(value.`rid`) +
            FfiConverterULong.allocationSize(value.`bytesSent`)
    )

    override fun write(value: FfiSendLayerStats, buf: ByteBuffer) {
        FfiConverterString.write(value.`rid`, buf)
        FfiConverterULong.write(value.`bytesSent`, buf)
    }
}
