/*
 * Moves Client objects across the FFI as a Long handle. lower hands out a cloned handle, lift
 * wraps a received one in a new Client, and read and write carry it as 8 buffer bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeClient : FfiConverter<Client, Long> {
    override fun lower(value: Client): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): Client = Client(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): Client = lift(buf.getLong())

    override fun allocationSize(value: Client) = 8UL

    override fun write(value: Client, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
