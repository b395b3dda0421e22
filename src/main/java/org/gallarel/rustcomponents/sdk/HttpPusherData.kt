/*
 * Defines the push format and the converters that write it, or an optional one, into a byte buffer
 * for the native side. HttpPusherData pairs a URL with an optional format and default payload.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The format of a push: only the event id (the one format the push gateway API defines).
enum class PushFormat {
    EVENT_ID_ONLY;

    companion object
}

public object FfiConverterTypePushFormat : FfiConverterRustBuffer<PushFormat> {
    override fun read(buf: ByteBuffer) = try {
        // The value on the wire is 1-based, so 1 maps to EVENT_ID_ONLY; any other number gives an
        // index out of bounds, which is rethrown as a RuntimeException.
        PushFormat.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: PushFormat) = 4UL

    override fun write(value: PushFormat, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

public object FfiConverterOptionalTypePushFormat : FfiConverterRustBuffer<PushFormat?> {
    /**
     * A one-byte tag comes first: 0 means null, and anything else means a value follows. Example:
     * null takes 1 byte and EVENT_ID_ONLY takes 1 + 4 = 5 bytes.
     */
    override fun read(buf: ByteBuffer): PushFormat? = if (buf.get().toInt() == 0) null else FfiConverterTypePushFormat.read(buf)

    override fun allocationSize(value: PushFormat?) = if (value == null) 1UL else 1UL + FfiConverterTypePushFormat.allocationSize(value)

    override fun write(value: PushFormat?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypePushFormat.write(value, buf)
        }
    }
}

data class HttpPusherData(
    var `url`: String,
    var `format`: PushFormat?,
    var `defaultPayload`: String?,
) {
    companion object
}
