/*
 * Serializes List<RtcTransport> as an Int count followed by each transport's encoding via
 * FfiConverterTypeRtcTransport, with allocationSize sizing the buffer that write fills.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRtcTransport : FfiConverterRustBuffer<List<RtcTransport>> {
    override fun read(buf: ByteBuffer): List<RtcTransport> {
        val len = buf.getInt()
        return List<RtcTransport>(len) {
            FfiConverterTypeRtcTransport.read(buf)
        }
    }

    override fun allocationSize(value: List<RtcTransport>) =
        4UL +
            value
                .map {
                    FfiConverterTypeRtcTransport.allocationSize(it)
                }.sum()

    override fun write(
        value: List<RtcTransport>,
        buf: ByteBuffer,
    ) {
        buf.putInt(value.size)
        // Elements are written in list order, matching the index order in which read rebuilds the
        // list.
        value.iterator().forEach {
            FfiConverterTypeRtcTransport.write(it, buf)
        }
    }
}
