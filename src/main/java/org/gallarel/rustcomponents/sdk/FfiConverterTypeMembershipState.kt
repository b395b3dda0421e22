/*
 * Converts MembershipState values to and from a ByteBuffer as a 4-byte Int tag from 1 to 6. Only
 * Custom has more after the tag: its string. read dispatches on the tag, write emits the same tag
 * and payload in the same order, and allocationSize counts those bytes. The three tables must
 * therefore change together.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMembershipState : FfiConverterRustBuffer<MembershipState> {
    override fun read(buf: ByteBuffer): MembershipState {
        // Tags start at 1. A zero, a negative value or anything above 6 throws, and by then the
        // buffer has already moved past the 4 tag bytes.
        return when(buf.getInt()) {
            1 -> MembershipState.Ban
            2 -> MembershipState.Invite
            3 -> MembershipState.Join
            4 -> MembershipState.Knock
            5 -> MembershipState.Leave
            6 -> MembershipState.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each unit variant is exactly its 4-byte tag, while Custom adds whatever FfiConverterString
     * reports for its value.
     */
    override fun allocationSize(value: MembershipState) = when(value) {
        is MembershipState.Ban -> 4UL
        is MembershipState.Invite -> 4UL
        is MembershipState.Join -> 4UL
        is MembershipState.Knock -> 4UL
        is MembershipState.Leave -> 4UL
        is MembershipState.Custom -> (
            4UL
            + FfiConverterString.allocationSize(value.value)
        )
    }

    override fun write(value: MembershipState, buf: ByteBuffer) {
        // The trailing .let makes this when an expression, so the compiler requires a branch for
        // every MembershipState subtype.
        when(value) {
            is MembershipState.Ban -> {
                buf.putInt(1)
                Unit
            }
            is MembershipState.Invite -> {
                buf.putInt(2)
                Unit
            }
            is MembershipState.Join -> {
                buf.putInt(3)
                Unit
            }
            is MembershipState.Knock -> {
                buf.putInt(4)
                Unit
            }
            is MembershipState.Leave -> {
                buf.putInt(5)
                Unit
            }
            is MembershipState.Custom -> {
                buf.putInt(6)
                FfiConverterString.write(value.value, buf)
                Unit
            }
        }.let { }
    }

}
