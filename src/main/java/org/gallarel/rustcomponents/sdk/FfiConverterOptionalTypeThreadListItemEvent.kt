/*
 * Encodes an optional ThreadListItemEvent into a buffer as a one-byte presence tag, followed by
 * the event's own encoding when the event is present, and decodes it back the same way.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterOptionalTypeThreadListItemEvent :
    FfiConverterRustBuffer<ThreadListItemEvent?> {
    override fun read(buf: ByteBuffer): ThreadListItemEvent? {
        // Only a zero tag means absent; any other byte value goes on to decode the payload.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeThreadListItemEvent.read(buf)
    }

    override fun allocationSize(value: ThreadListItemEvent?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeThreadListItemEvent.allocationSize(value)
        }
    }

    override fun write(
        value: ThreadListItemEvent?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeThreadListItemEvent.write(value, buf)
        }
    }
}
