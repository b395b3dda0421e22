/*
 * Encodes MembershipChange constants as a 4-byte Int, ordinal plus one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMembershipChange : FfiConverterRustBuffer<MembershipChange> {
    override fun read(buf: ByteBuffer) = try {
        // A tag of 0 gives index -1 and a tag above the constant count overruns; both become a
        // RuntimeException.
        MembershipChange.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: MembershipChange) = 4UL

    override fun write(value: MembershipChange, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
