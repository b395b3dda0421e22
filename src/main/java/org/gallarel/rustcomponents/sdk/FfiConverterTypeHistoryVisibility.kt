package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHistoryVisibility: FfiConverterRustBuffer<HistoryVisibility> {
    override fun read(buf: ByteBuffer): HistoryVisibility {
        // Tags 1 to 4 carry no payload. Only 5, Custom, is followed by a string. Any other tag
        // throws.
        return when(buf.getInt()) {
            1 -> HistoryVisibility.Invited
            2 -> HistoryVisibility.Joined
            3 -> HistoryVisibility.Shared
            4 -> HistoryVisibility.WorldReadable
            5 -> HistoryVisibility.Custom(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Every size starts with the 4-byte Int tag. For example, Joined is 4 bytes, and Custom is 4
     * plus the encoded size of repr.
     */
    override fun allocationSize(value: HistoryVisibility) = when(value) {
        is HistoryVisibility.Invited -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is HistoryVisibility.Joined -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is HistoryVisibility.Shared -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is HistoryVisibility.WorldReadable -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is HistoryVisibility.Custom -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.repr)
            )
        }
    }

    override fun write(value: HistoryVisibility, buf: ByteBuffer) {
        when(value) {
            is HistoryVisibility.Invited -> {
                buf.putInt(1)
                Unit
            }
            is HistoryVisibility.Joined -> {
                buf.putInt(2)
                Unit
            }
            is HistoryVisibility.Shared -> {
                buf.putInt(3)
                Unit
            }
            is HistoryVisibility.WorldReadable -> {
                buf.putInt(4)
                Unit
            }
            is HistoryVisibility.Custom -> {
                // The tag must come before repr, since read takes the Int first and only then the
                // string.
                buf.putInt(5)
                FfiConverterString.write(value.repr, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures exhaustivity */ }
    }
}
