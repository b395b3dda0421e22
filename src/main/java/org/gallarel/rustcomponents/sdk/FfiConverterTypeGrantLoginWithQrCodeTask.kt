/*
 * Converts GrantLoginWithQrCodeTask to and from a 64-bit Long handle. read and write move that
 * handle through a buffer by calling lift and lower.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGrantLoginWithQrCodeTask: FfiConverter<GrantLoginWithQrCodeTask, Long> {
    override fun lower(value: GrantLoginWithQrCodeTask): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): GrantLoginWithQrCodeTask {
        return GrantLoginWithQrCodeTask(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    /**
     * Fixed at eight bytes, for the single Long handle.
     */
    override fun allocationSize(value: GrantLoginWithQrCodeTask) = 8UL

    override fun write(value: GrantLoginWithQrCodeTask, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
