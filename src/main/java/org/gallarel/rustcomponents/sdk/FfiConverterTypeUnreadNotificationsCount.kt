/*
 * Passes an UnreadNotificationsCount across as a Long handle rather than as its fields. lower
 * returns uniffiCloneHandle(), lift wraps a handle in a new object, and read and write move that
 * handle through the buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * @suppress
 * Helper to send/receive `uniffi.[UnreadNotificationsCount]` instances from Rust.
 */
public object FfiConverterTypeUnreadNotificationsCount : FfiConverter<UnreadNotificationsCount, Long> {
    override fun lower(value: UnreadNotificationsCount): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): UnreadNotificationsCount = UnreadNotificationsCount(UniffiWithHandle, value)

    override fun read(buf: ByteBuffer): UnreadNotificationsCount = lift(buf.getLong())

    /**
     * Always 8, the size of the single Long that write puts.
     */
    override fun allocationSize(value: UnreadNotificationsCount) = 8UL

    override fun write(
        value: UnreadNotificationsCount,
        buf: ByteBuffer,
    ) {
        buf.putLong(lower(value))
    }
}
