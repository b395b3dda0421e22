/*
 * Encodes a log level as a four-byte int: its ordinal plus one.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// An i32 tag: the entry's position, starting at 1.
public object FfiConverterTypeRtcLogLevel : FfiConverterRustBuffer<RtcLogLevel> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 gives TRACE and 5 gives ERROR; 0 or 6 falls outside entries and becomes a
        // RuntimeException.
        RtcLogLevel.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RtcLogLevel) = 4UL

    override fun write(value: RtcLogLevel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
