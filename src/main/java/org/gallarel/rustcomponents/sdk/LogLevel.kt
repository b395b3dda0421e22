/*
 * Converts LogLevel, and two types reached through a handle, to and from byte buffers. A LogLevel
 * is written as a 4-byte int equal to its ordinal plus one. Span and SessionVerificationEmoji go
 * across as an 8-byte Long: lowering takes what uniffiCloneHandle returns, and lifting wraps the
 * Long with UniffiWithHandle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

enum class LogLevel {
    /**
     * Reordering these entries changes the int each one is written as.
     */
    ERROR, WARN, INFO, DEBUG, TRACE;

    companion object
}

public object FfiConverterTypeLogLevel : FfiConverterRustBuffer<LogLevel> {
    override fun read(buf: ByteBuffer) =
        try {
            // WARN is written as 2 and read back as entries[1]. A 0 or a 6 falls outside the five
            // entries, and the resulting IndexOutOfBoundsException is rethrown as a
            // RuntimeException.
            LogLevel.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: LogLevel) = 4UL

    override fun write(value: LogLevel, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

public object FfiConverterTypeSpan : FfiConverter<Span, Long> {
    override fun lower(value: Span): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): Span = Span(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): Span = lift(buf.getLong())
    override fun allocationSize(value: Span) = 8UL
    override fun write(value: Span, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

public object FfiConverterTypeSessionVerificationEmoji : FfiConverter<SessionVerificationEmoji, Long> {
    override fun lower(value: SessionVerificationEmoji): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): SessionVerificationEmoji = SessionVerificationEmoji(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): SessionVerificationEmoji = lift(buf.getLong())
    override fun allocationSize(value: SessionVerificationEmoji) = 8UL
    override fun write(value: SessionVerificationEmoji, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
