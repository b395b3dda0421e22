/*
 * Converts GrantGeneratedQrLoginProgress to and from a buffer using a 4-byte Int tag and a payload
 * that depends on the variant. It uses the same tags 1 to 6 as GeneratedQrLoginProgress, except
 * that tag 4 is WaitingForAuth, which carries two fields instead of one. read, allocationSize and
 * write each switch over all six cases and must agree on tag values and field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGrantGeneratedQrLoginProgress: FfiConverterRustBuffer<GrantGeneratedQrLoginProgress> {
    override fun read(buf: ByteBuffer): GrantGeneratedQrLoginProgress {
        // The tag is consumed before any branch reads fields. An unknown tag throws instead of
        // choosing a variant, because the remaining bytes would then be decoded with the wrong
        // layout.
        return when(buf.getInt()) {
            1 -> GrantGeneratedQrLoginProgress.Starting
            2 -> GrantGeneratedQrLoginProgress.QrReady(
                FfiConverterTypeQrCodeData.read(buf),
                )
            3 -> GrantGeneratedQrLoginProgress.QrScanned(
                FfiConverterTypeCheckCodeSender.read(buf),
                )
            // WaitingForAuth reads verificationUri as a string first and then the continuation
            // sender, matching the write order below.
            4 -> GrantGeneratedQrLoginProgress.WaitingForAuth(
                FfiConverterString.read(buf),
                FfiConverterTypeContinuationMessageSender.read(buf),
                )
            5 -> GrantGeneratedQrLoginProgress.SyncingSecrets
            6 -> GrantGeneratedQrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")        }
    }

    /**
     * WaitingForAuth is the only case with two fields, so its size is 4 plus the string size plus
     * the continuation sender size. Starting, SyncingSecrets and Done are 4 bytes each.
     */
    override fun allocationSize(value: GrantGeneratedQrLoginProgress): ULong {
        return when(value) {
            is GrantGeneratedQrLoginProgress.Starting -> {
                 4UL
            }
            is GrantGeneratedQrLoginProgress.QrReady -> {
                (
                    4UL
                    + FfiConverterTypeQrCodeData.allocationSize(value.qrCode)
                )
            }
            is GrantGeneratedQrLoginProgress.QrScanned -> {
                (
                    4UL
                    + FfiConverterTypeCheckCodeSender.allocationSize(value.checkCodeSender)
                )
            }
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> {
                 (
                    4UL
                    + FfiConverterString.allocationSize(value.verificationUri)
                    + FfiConverterTypeContinuationMessageSender.allocationSize(value.continuationSender)
                )
            }
            is GrantGeneratedQrLoginProgress.SyncingSecrets -> {
                 4UL
            }
            is GrantGeneratedQrLoginProgress.Done -> {
                 4UL
            }
        }
    }

    override fun write(value: GrantGeneratedQrLoginProgress, buf: ByteBuffer) {
        when(value) {
            is GrantGeneratedQrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is GrantGeneratedQrLoginProgress.QrReady -> {
                buf.putInt(2)
                FfiConverterTypeQrCodeData.write(value.qrCode, buf)
                Unit
            }
            is GrantGeneratedQrLoginProgress.QrScanned -> {
                buf.putInt(3)
                FfiConverterTypeCheckCodeSender.write(value.checkCodeSender, buf)
                Unit
            }
            is GrantGeneratedQrLoginProgress.WaitingForAuth -> {
                // Tag 4 must be followed by the URI string and then the sender, because read
                // consumes them in that order.
                buf.putInt(4)
                FfiConverterString.write(value.verificationUri, buf)
                FfiConverterTypeContinuationMessageSender.write(value.continuationSender, buf)
                Unit
            }
            is GrantGeneratedQrLoginProgress.SyncingSecrets -> {
                buf.putInt(5)
                Unit
            }
            is GrantGeneratedQrLoginProgress.Done -> {
                buf.putInt(6)
                Unit
            }
        }
    }

}
