/*
 * Declares seven membership change kinds and converts each to a 4-byte number equal to its ordinal
 * plus one.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

enum class MembershipChangeFilter {
    JOINED, LEFT, BANNED, UNBANNED, KICKED, INVITED, KNOCKED;

    companion object
}

public object FfiConverterTypeMembershipChangeFilter : FfiConverterRustBuffer<MembershipChangeFilter> {
    override fun read(buf: ByteBuffer) =
        try {
            // JOINED reads from 1 and KNOCKED from 7; any value outside 1 to 7 throws.
            MembershipChangeFilter.entries[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    override fun allocationSize(value: MembershipChangeFilter) = 4UL

    override fun write(value: MembershipChangeFilter, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
