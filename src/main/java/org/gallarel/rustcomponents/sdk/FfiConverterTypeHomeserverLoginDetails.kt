/*
 * Maps HomeserverLoginDetails to a Long handle through uniffiCloneHandle(), and maps a handle back
 * by constructing a new wrapper around it. The buffer methods read and write only that handle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHomeserverLoginDetails : FfiConverter<HomeserverLoginDetails, Long> {
    override fun lower(value: HomeserverLoginDetails): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): HomeserverLoginDetails {
        return HomeserverLoginDetails(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer) = lift(buf.getLong())

    /**
     * Constant eight bytes, the size of the Long written by write.
     */
    override fun allocationSize(value: HomeserverLoginDetails) = 8UL

    override fun write(value: HomeserverLoginDetails, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
