/*
 * Converts GeneratedQrLoginProgress, a set of login progress states, to and from a buffer as a
 * 4-byte Int tag with an optional payload. Tags 1 to 6 map to Starting, QrReady, QrScanned,
 * WaitingForToken, SyncingSecrets and Done. read maps tag to variant and write maps variant to
 * tag, so the numbers must stay in step across both methods and allocationSize.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeGeneratedQrLoginProgress: FfiConverterRustBuffer<GeneratedQrLoginProgress> {
    override fun read(buf: ByteBuffer): GeneratedQrLoginProgress {
        return when(buf.getInt()) {
            // Starting, SyncingSecrets and Done carry no data, so read returns them right after
            // the tag and consumes nothing more.
            1 -> GeneratedQrLoginProgress.Starting
            2 -> GeneratedQrLoginProgress.QrReady(
                FfiConverterTypeQrCodeData.read(buf),
                )
            3 -> GeneratedQrLoginProgress.QrScanned(
                FfiConverterTypeCheckCodeSender.read(buf),
                )
            // WaitingForToken holds one string, which write fills from userCode.
            4 -> GeneratedQrLoginProgress.WaitingForToken(
                FfiConverterString.read(buf),
                )
            5 -> GeneratedQrLoginProgress.SyncingSecrets
            6 -> GeneratedQrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")        }
    }

    override fun allocationSize(value: GeneratedQrLoginProgress): ULong {
        // The states without data take exactly 4 bytes for the tag. The others add the size of
        // their one field; for example, QrReady is 4 plus the QR code data size.
        return when(value) {
            is GeneratedQrLoginProgress.Starting -> {
                 4UL
            }
            is GeneratedQrLoginProgress.QrReady -> {
                (
                    4UL
                    + FfiConverterTypeQrCodeData.allocationSize(value.qrCode)
                )
            }
            is GeneratedQrLoginProgress.QrScanned -> {
                (
                    4UL
                    + FfiConverterTypeCheckCodeSender.allocationSize(value.checkCodeSender)
                )
            }
            is GeneratedQrLoginProgress.WaitingForToken -> {
                 (
                    4UL
                    + FfiConverterString.allocationSize(value.userCode)
                )
            }
            is GeneratedQrLoginProgress.SyncingSecrets -> {
                 4UL
            }
            is GeneratedQrLoginProgress.Done -> {
                 4UL
            }
        }
    }

    /**
     * Each branch writes the tag and then at most one field, mirroring allocationSize, so the
     * bytes written match the size it reports.
     */
    override fun write(value: GeneratedQrLoginProgress, buf: ByteBuffer) {
        when(value) {
            is GeneratedQrLoginProgress.Starting -> {
                buf.putInt(1)
                Unit
            }
            is GeneratedQrLoginProgress.QrReady -> {
                buf.putInt(2)
                FfiConverterTypeQrCodeData.write(value.qrCode, buf)
                Unit
            }
            is GeneratedQrLoginProgress.QrScanned -> {
                buf.putInt(3)
                FfiConverterTypeCheckCodeSender.write(value.checkCodeSender, buf)
                Unit
            }
            is GeneratedQrLoginProgress.WaitingForToken -> {
                buf.putInt(4)
                FfiConverterString.write(value.userCode, buf)
                Unit
            }
            is GeneratedQrLoginProgress.SyncingSecrets -> {
                buf.putInt(5)
                Unit
            }
            is GeneratedQrLoginProgress.Done -> {
                buf.putInt(6)
                Unit
            }
        }
    }

}
