/*
 * Encodes an FfiReceiveStats as two numbers, framesReceived then bytesReceived, and decodes them
 * in that order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiReceiveStats : FfiConverterRustBuffer<FfiReceiveStats> {
    /**
     * The two ULongs carry no labels on the wire, so changing this order without changing write
     * would report frame counts as byte counts.
     */
    override fun read(buf: ByteBuffer): FfiReceiveStats {
        return FfiReceiveStats(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: FfiReceiveStats) = (
            FfiConverterULong.allocationSize(value.`framesReceived`) +
            FfiConverterULong.allocationSize(value.`bytesReceived`)
    )

    override fun write(value: FfiReceiveStats, buf: ByteBuffer) {
        FfiConverterULong.write(value.`framesReceived`, buf)
        FfiConverterULong.write(value.`bytesReceived`, buf)
    }
}
