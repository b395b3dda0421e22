package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An entry of the ignored-user list; the list gives each ignored user an empty object.
class IgnoredUser {
    override fun equals(other: Any?) = other is IgnoredUser

    override fun hashCode() = javaClass.hashCode()

    companion object
}

public object FfiConverterTypeIgnoredUser : FfiConverterRustBuffer<IgnoredUser> {
    override fun read(buf: ByteBuffer) = IgnoredUser()

    override fun allocationSize(value: IgnoredUser) = 0UL

    override fun write(value: IgnoredUser, buf: ByteBuffer) {}
}
