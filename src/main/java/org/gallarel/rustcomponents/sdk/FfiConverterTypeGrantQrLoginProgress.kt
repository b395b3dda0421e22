package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGrantQrLoginProgress: FfiConverterRustBuffer<GrantQrLoginProgress> {
    override fun read(buf: ByteBuffer): GrantQrLoginProgress {
        // Variant tags start at 1, not 0, and must match the numbers write uses. An unknown tag
        // throws instead of falling back to a variant.
        return when(buf.getInt()) {
            1 -> GrantQrLoginProgress.Starting
            // Fields are read by position: checkCode before checkCodeString. write and
            // allocationSize must keep this order, or the string is decoded from the wrong bytes.
            2 -> GrantQrLoginProgress.EstablishingSecureChannel(
                FfiConverterUByte.read(buf),
                FfiConverterString.read(buf)
                )
            // verificationUri comes before continuationSender, mirroring write.
            3 -> GrantQrLoginProgress.WaitingForAuth(
                FfiConverterString.read(buf),
                FfiConverterTypeContinuationMessageSender.read(buf)
                )
            4 -> GrantQrLoginProgress.SyncingSecrets
            5 -> GrantQrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal the bytes write emits. Starting, SyncingSecrets and Done are tag-only at 4
     * bytes, while EstablishingSecureChannel is 4 + 1 for the UByte + the string's size.
     */
    override fun allocationSize(value: GrantQrLoginProgress) = when(value) {
        is GrantQrLoginProgress.Starting -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is GrantQrLoginProgress.EstablishingSecureChannel -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUByte.allocationSize(value.checkCode)
                + FfiConverterString.allocationSize(value.checkCodeString)
            )
        }
        is GrantQrLoginProgress.WaitingForAuth -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.verificationUri)
                + FfiConverterTypeContinuationMessageSender.allocationSize(value.continuationSender)
            )
        }
        is GrantQrLoginProgress.SyncingSecrets -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is GrantQrLoginProgress.Done -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
    }

    /**
     * Tags 1 to 5 here must mirror read. Renumbering one side alone makes every value decode as a
     * different variant.
     */
    override fun write(value: GrantQrLoginProgress, buf: ByteBuffer) {
        when(value) {
            is GrantQrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is GrantQrLoginProgress.EstablishingSecureChannel -> {
                buf.putInt(2)
                FfiConverterUByte.write(value.checkCode, buf)
                FfiConverterString.write(value.checkCodeString, buf)
                Unit
            }
            is GrantQrLoginProgress.WaitingForAuth -> {
                buf.putInt(3)
                FfiConverterString.write(value.verificationUri, buf)
                FfiConverterTypeContinuationMessageSender.write(value.continuationSender, buf)
                Unit
            }
            is GrantQrLoginProgress.SyncingSecrets -> {
                buf.putInt(4)
                Unit
            }
            is GrantQrLoginProgress.Done -> {
                buf.putInt(5)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures exhaustivity */ }
    }
}
