/*
 * Converts a nullable map of FfiTimelineEventType to Long to and from a buffer, using a one-byte
 * presence tag: 0 means null, and 1 is followed by whatever
 * FfiConverterMapTypeFfiTimelineEventTypeLong writes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalMapTypeFfiTimelineEventTypeLong: FfiConverterRustBuffer<Map<FfiTimelineEventType, Long>?> {
    override fun read(buf: ByteBuffer): Map<FfiTimelineEventType, Long>? {
        // The tag is consumed first, and only an exact 0 yields null, so any other byte value
        // makes the map payload be read.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterMapTypeFfiTimelineEventTypeLong.read(buf)
    }

    override fun allocationSize(value: Map<FfiTimelineEventType, Long>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterMapTypeFfiTimelineEventTypeLong.allocationSize(value)
        }
    }

    override fun write(value: Map<FfiTimelineEventType, Long>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterMapTypeFfiTimelineEventTypeLong.write(value, buf)
        }
    }
}
