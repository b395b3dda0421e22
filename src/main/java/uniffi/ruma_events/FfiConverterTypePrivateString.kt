/*
 * Converts PrivateString values to and from 64-bit handles. read and write go through lift and
 * lower, so each value takes exactly eight bytes in a buffer.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypePrivateString: FfiConverter<PrivateString, Long> {
    override fun lift(value: Long): PrivateString {
        return PrivateString(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): PrivateString {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    override fun lower(value: PrivateString): Long {
        // Sends the handle returned by uniffiCloneHandle, not one read directly from the value.
        return value.uniffiCloneHandle()
    }

    override fun allocationSize(value: PrivateString) = 8UL

    override fun write(value: PrivateString, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
