/*
 * The header styles, with a converter that stores each style as a four-byte index counting from 1.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

enum class HeaderStyle {
    STANDARD, APP_BAR, NONE;

    companion object
}

public object FfiConverterTypeHeaderStyle : FfiConverterRustBuffer<HeaderStyle> {
    override fun read(buf: ByteBuffer) =
        try {
            // 1 gives STANDARD and 3 gives NONE. A 0 or a 4 falls outside entries and is rethrown
            // as a RuntimeException.
            HeaderStyle.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: HeaderStyle) = 4UL

    override fun write(value: HeaderStyle, buf: ByteBuffer) {
        // ordinal + 1 keeps the index 1-based, so APP_BAR goes out as 2.
        buf.putInt(value.ordinal + 1)
    }
}
