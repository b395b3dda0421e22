/*
 * Converts TimelineItemContent? across the buffer boundary by putting a presence byte in front of
 * the content's own serialized form.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeTimelineItemContent :
    FfiConverterRustBuffer<TimelineItemContent?> {
    override fun read(buf: ByteBuffer): TimelineItemContent? {
        // Any tag other than 0 counts as present, so read accepts more byte values than the 0 and
        // 1 that write produces.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeTimelineItemContent.read(buf)
    }

    override fun allocationSize(value: TimelineItemContent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeTimelineItemContent.allocationSize(value)
        }
    }

    override fun write(
        value: TimelineItemContent?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeTimelineItemContent.write(value, buf)
        }
    }
}
