/*
 * Moves an AbstractProgress across the native boundary as two unsigned longs in one buffer,
 * current then total; read, allocationSize and write all walk the fields in that order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// How far a transfer has got: bytes done out of the total.
data class AbstractProgress(
    var `current`: ULong,
    var `total`: ULong,
) {
    companion object
}

public object FfiConverterTypeAbstractProgress : FfiConverterRustBuffer<AbstractProgress> {
    /**
     * Values come back in the order write puts them. Both fields share one type, so swapping the
     * two reads would quietly exchange current and total.
     */
    override fun read(buf: ByteBuffer): AbstractProgress = AbstractProgress(
        FfiConverterULong.read(buf),
        FfiConverterULong.read(buf),
    )

    override fun allocationSize(value: AbstractProgress) = (
        FfiConverterULong.allocationSize(value.current) +
        FfiConverterULong.allocationSize(value.total)
    )

    override fun write(value: AbstractProgress, buf: ByteBuffer) {
        FfiConverterULong.write(value.current, buf)
        FfiConverterULong.write(value.total, buf)
    }
}
