/*
 * Converters for optional values in a byte buffer. Each writes a one-byte tag, 0 for null and 1
 * for present, and after a present tag hands the rest to the converter of the inner type. read,
 * allocationSize and write must agree on this layout, because a byte read with the wrong meaning
 * shifts every value after it. FfiConverterLong passes a Long through unchanged when lifting or
 * lowering, and stores it as eight bytes in the buffer's order.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalLong : FfiConverterRustBuffer<Long?> {
    /**
     * Any nonzero tag byte counts as present, not only 1.
     */
    override fun read(buf: ByteBuffer): Long? = if (buf.get().toInt() == 0) null else FfiConverterLong.read(buf)

    /**
     * The tag byte plus the inner size: a present Long takes 1 + 8 = 9 bytes, and null takes 1.
     */
    override fun allocationSize(value: Long?) = if (value == null) 1UL else 1UL + FfiConverterLong.allocationSize(value)

    override fun write(value: Long?, buf: ByteBuffer) {
        if (value == null) {
            // A null is the tag byte alone, which matches its 1-byte size.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterLong.write(value, buf)
        }
    }
}

public object FfiConverterOptionalBoolean : FfiConverterRustBuffer<Boolean?> {
    override fun read(buf: ByteBuffer): Boolean? = if (buf.get().toInt() == 0) null else FfiConverterBoolean.read(buf)

    /**
     * A present Boolean takes 1 byte plus what FfiConverterBoolean reports.
     */
    override fun allocationSize(value: Boolean?) = if (value == null) 1UL else 1UL + FfiConverterBoolean.allocationSize(value)

    override fun write(value: Boolean?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterBoolean.write(value, buf)
        }
    }
}

public object FfiConverterOptionalTypeHeaderStyle : FfiConverterRustBuffer<HeaderStyle?> {
    override fun read(buf: ByteBuffer): HeaderStyle? = if (buf.get().toInt() == 0) null else FfiConverterTypeHeaderStyle.read(buf)

    /**
     * A present HeaderStyle takes 1 + 4 = 5 bytes, because its converter writes a four-byte index.
     */
    override fun allocationSize(value: HeaderStyle?) = if (value == null) 1UL else 1UL + FfiConverterTypeHeaderStyle.allocationSize(value)

    override fun write(value: HeaderStyle?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeHeaderStyle.write(value, buf)
        }
    }
}

public object FfiConverterOptionalTypeIntent : FfiConverterRustBuffer<Intent?> {
    override fun read(buf: ByteBuffer): Intent? = if (buf.get().toInt() == 0) null else FfiConverterTypeIntent.read(buf)

    /**
     * Like HeaderStyle, a present Intent takes 1 + 4 = 5 bytes.
     */
    override fun allocationSize(value: Intent?) = if (value == null) 1UL else 1UL + FfiConverterTypeIntent.allocationSize(value)

    override fun write(value: Intent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeIntent.write(value, buf)
        }
    }
}

public object FfiConverterOptionalTypeNotificationType : FfiConverterRustBuffer<NotificationType?> {
    override fun read(buf: ByteBuffer): NotificationType? = if (buf.get().toInt() == 0) null else FfiConverterTypeNotificationType.read(buf)

    /**
     * A present NotificationType also takes 1 + 4 = 5 bytes.
     */
    override fun allocationSize(value: NotificationType?) = if (value == null) 1UL else 1UL + FfiConverterTypeNotificationType.allocationSize(value)

    override fun write(value: NotificationType?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeNotificationType.write(value, buf)
        }
    }
}

public object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long) = value
    /**
     * getLong reads eight bytes. The buffers that the lift and lower paths read or write are set
     * to big-endian order.
     */
    override fun read(buf: ByteBuffer) = buf.getLong()
    override fun lower(value: Long) = value
    override fun allocationSize(value: Long) = 8UL
    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}
