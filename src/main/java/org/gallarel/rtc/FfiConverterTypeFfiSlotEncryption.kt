/*
 * Encodes FfiSlotEncryption as an Int tag. PerMember is tag 1 with no payload, and Other is tag 2
 * followed by its encryptionType String. read, allocationSize and write all share this layout.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiSlotEncryption : FfiConverterRustBuffer<FfiSlotEncryption> {
    override fun read(buf: ByteBuffer) =
        when (buf.getInt()) {
            // Reading tag 1 consumes only the 4 tag bytes and reads no fields.
            1 -> FfiSlotEncryption.PerMember
            2 -> FfiSlotEncryption.Other(
                FfiConverterString.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * Example: PerMember needs 4 bytes, while Other needs 4 plus the String converter's size for
     * encryptionType.
     */
    override fun allocationSize(value: FfiSlotEncryption) =
        when(value) {
            is FfiSlotEncryption.PerMember -> 4UL
            is FfiSlotEncryption.Other -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.encryptionType)
                )
            }
        }

    override fun write(value: FfiSlotEncryption, buf: ByteBuffer) {
        when(value) {
            is FfiSlotEncryption.PerMember -> {
                buf.putInt(1)
                Unit
            }
            is FfiSlotEncryption.Other -> {
                buf.putInt(2)
                FfiConverterString.write(value.encryptionType, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any enum cases are missed */ }
    }
}
