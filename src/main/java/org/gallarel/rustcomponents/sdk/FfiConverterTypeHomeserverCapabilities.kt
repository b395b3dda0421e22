/*
 * Carries HomeserverCapabilities across the boundary as a Long handle. lower returns
 * uniffiCloneHandle() of the object, and lift wraps a received handle in a new object.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHomeserverCapabilities : FfiConverter<HomeserverCapabilities, Long> {
    override fun lower(value: HomeserverCapabilities): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): HomeserverCapabilities {
        return HomeserverCapabilities(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    /**
     * Always eight bytes, the size of one Long.
     */
    override fun allocationSize(value: HomeserverCapabilities) = 8UL

    override fun write(value: HomeserverCapabilities, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
