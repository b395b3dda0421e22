/*
 * The notification types, with a converter that stores each type as a four-byte index counting
 * from 1.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

enum class NotificationType {
    NOTIFICATION, RING;

    companion object
}

public object FfiConverterTypeNotificationType : FfiConverterRustBuffer<NotificationType> {
    override fun read(buf: ByteBuffer) =
        try {
            // Only 1 (NOTIFICATION) and 2 (RING) are valid. Any other value is out of range and
            // becomes a RuntimeException.
            NotificationType.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: NotificationType) = 4UL

    override fun write(value: NotificationType, buf: ByteBuffer) {
        // RING has ordinal 1 and is written as 2.
        buf.putInt(value.ordinal + 1)
    }
}
