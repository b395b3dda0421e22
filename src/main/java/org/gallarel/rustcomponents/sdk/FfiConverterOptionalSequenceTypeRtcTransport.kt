/*
 * Moves an optional list of RtcTransport across the buffer: one tag byte, then the
 * FfiConverterSequenceTypeRtcTransport payload if the tag says the list is present.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalSequenceTypeRtcTransport: FfiConverterRustBuffer<List<RtcTransport>?> {
    override fun read(buf: ByteBuffer): List<RtcTransport>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // Only reached for a nonzero tag, and the inner converter reads from the byte right after
        // that tag.
        return FfiConverterSequenceTypeRtcTransport.read(buf)
    }

    override fun allocationSize(value: List<RtcTransport>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeRtcTransport.allocationSize(value)
        }
    }

    override fun write(value: List<RtcTransport>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeRtcTransport.write(value, buf)
        }
    }
}
