/*
 * Passes GrantLoginWithQrCodeHandler objects across the boundary as a Long handle. lower takes the
 * Long from uniffiCloneHandle, and lift wraps a Long back into a handler. read and write move that
 * Long as 8 bytes, which is why allocationSize is a constant.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGrantLoginWithQrCodeHandler: FfiConverter<GrantLoginWithQrCodeHandler, Long> {
    override fun lower(value: GrantLoginWithQrCodeHandler): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): GrantLoginWithQrCodeHandler {
        return GrantLoginWithQrCodeHandler(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): GrantLoginWithQrCodeHandler {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: GrantLoginWithQrCodeHandler) = 8UL

    override fun write(value: GrantLoginWithQrCodeHandler, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
