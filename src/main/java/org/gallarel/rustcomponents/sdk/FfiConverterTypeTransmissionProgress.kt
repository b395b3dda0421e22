/*
 * Serializes a TransmissionProgress into a byte buffer as two unsigned longs, current first and
 * then total.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTransmissionProgress : FfiConverterRustBuffer<TransmissionProgress> {
    override fun read(buf: ByteBuffer): TransmissionProgress {
        // Both fields use the same ULong converter, so swapping these reads would still compile
        // but would exchange current and total; the order must match write.
        return TransmissionProgress(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: TransmissionProgress) = (
        FfiConverterULong.allocationSize(value.current) +
            FfiConverterULong.allocationSize(value.total)
        )

    override fun write(
        value: TransmissionProgress,
        buf: ByteBuffer,
    ) {
        FfiConverterULong.write(value.current, buf)
        FfiConverterULong.write(value.total, buf)
    }
}
