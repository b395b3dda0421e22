/*
 * Converts three values for native calls. QrCodeData travels as an 8-byte object handle.
 * QrCodeDecodeException travels as a 4-byte tag plus a message string. ByteArray travels as a
 * 4-byte length followed by its raw bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeQrCodeData : FfiConverter<QrCodeData, Long> {
    /**
     * Hands out a cloned handle, so the caller's QrCodeData keeps its own handle and stays usable.
     */
    override fun lower(value: QrCodeData): Long = value.uniffiCloneHandle()
    /**
     * Wraps a received handle in a new QrCodeData that owns it.
     */
    override fun lift(value: Long): QrCodeData = QrCodeData(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): QrCodeData = lift(buf.getLong())
    override fun allocationSize(value: QrCodeData) = 8UL
    override fun write(value: QrCodeData, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/**
 * Only tag 1 is known, and it maps to the Crypto case. Every other tag throws RuntimeException.
 */
public object FfiConverterTypeQrCodeDecodeError : FfiConverterRustBuffer<QrCodeDecodeException> {
    override fun read(buf: ByteBuffer): QrCodeDecodeException =
        when (buf.getInt()) {
            1 -> QrCodeDecodeException.Crypto(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    /**
     * A null message is sized as an empty string, the same way write encodes it.
     */
    override fun allocationSize(value: QrCodeDecodeException) = 4UL + FfiConverterString.allocationSize(value.message.orEmpty())

    override fun write(value: QrCodeDecodeException, buf: ByteBuffer) {
        // Writes tag 1 for every value, which is the single case read accepts.
        buf.putInt(1)
        FfiConverterString.write(value.message.orEmpty(), buf)
    }
}

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    /**
     * Allocates exactly the length read, then fills it from the buffer. A negative length fails in
     * the ByteArray constructor.
     */
    override fun read(buf: ByteBuffer): ByteArray = ByteArray(buf.getInt()).also { buf.get(it) }

    /**
     * For example, a 3-byte array needs 4 + 3 = 7 bytes.
     */
    override fun allocationSize(value: ByteArray) = 4UL + value.size.toULong()

    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
