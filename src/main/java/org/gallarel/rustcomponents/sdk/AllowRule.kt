/*
 * Writes an AllowRule as a 4-byte tag, 1 for RoomMembership or 2 for Custom, followed by its one
 * string: the room id or the raw JSON.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A rule of a restricted join rule: members of a room may join, or a rule given as raw JSON.
sealed class AllowRule {
    data class RoomMembership(val `roomId`: String) : AllowRule()

    data class Custom(val `json`: String) : AllowRule()

    companion object
}

public object FfiConverterTypeAllowRule : FfiConverterRustBuffer<AllowRule> {
    /**
     * Any other tag throws IllegalStateException. Both variants read one string, so a swapped tag
     * would still read without error but would build the wrong variant.
     */
    override fun read(buf: ByteBuffer): AllowRule = when (buf.getInt()) {
        1 -> AllowRule.RoomMembership(FfiConverterString.read(buf))
        2 -> AllowRule.Custom(FfiConverterString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    /**
     * There is no else branch because the two variants of the sealed class cover every case.
     */
    override fun allocationSize(value: AllowRule) = 4UL + when (value) {
        is AllowRule.RoomMembership -> FfiConverterString.allocationSize(value.roomId)
        is AllowRule.Custom -> FfiConverterString.allocationSize(value.json)
    }

    override fun write(value: AllowRule, buf: ByteBuffer) {
        when (value) {
            is AllowRule.RoomMembership -> {
                buf.putInt(1)
                FfiConverterString.write(value.roomId, buf)
            }
            is AllowRule.Custom -> {
                buf.putInt(2)
                FfiConverterString.write(value.json, buf)
            }
        }
    }
}
