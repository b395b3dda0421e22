/*
 * Encodes MessageFormat as a 4-byte tag: 1 for Html with nothing after it, and 2 for Unknown
 * followed by its format string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMessageFormat : FfiConverterRustBuffer<MessageFormat> {
    override fun read(buf: ByteBuffer): MessageFormat {
        // Any other tag, including 0, throws RuntimeException after its 4 bytes have been
        // consumed.
        return when(buf.getInt()) {
            1 -> MessageFormat.Html
            2 -> MessageFormat.Unknown(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: MessageFormat) = when(value) {
        is MessageFormat.Html -> 4UL
        is MessageFormat.Unknown -> (
            4UL
            + FfiConverterString.allocationSize(value.format)
        )
    }

    override fun write(value: MessageFormat, buf: ByteBuffer) {
        // The trailing .let turns the when into an expression, so the compiler rejects it if a
        // MessageFormat subtype is left unhandled.
        when(value) {
            is MessageFormat.Html -> {
                buf.putInt(1)
                Unit
            }
            is MessageFormat.Unknown -> {
                buf.putInt(2)
                FfiConverterString.write(value.format, buf)
                Unit
            }
        }.let { }
    }

}
