/*
 * Converts QrLoginProgress to and from a buffer as a 4-byte tag followed by that variant's fields.
 * Read, allocationSize and write must agree on tags and field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Tags follow the order of a login: starting, securing the channel, waiting for the token,
// syncing secrets, done.
public object FfiConverterTypeQrLoginProgress : FfiConverterRustBuffer<QrLoginProgress> {
    override fun read(buf: ByteBuffer): QrLoginProgress =
        when (buf.getInt()) {
            1 -> QrLoginProgress.Starting
            // Reads the 1-byte check code before the string, the same order write uses.
            2 -> QrLoginProgress.EstablishingSecureChannel(FfiConverterUByte.read(buf), FfiConverterString.read(buf))
            3 -> QrLoginProgress.WaitingForToken(FfiConverterString.read(buf))
            4 -> QrLoginProgress.SyncingSecrets
            5 -> QrLoginProgress.Done
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    override fun allocationSize(value: QrLoginProgress) = 4UL + when (value) {
        is QrLoginProgress.EstablishingSecureChannel -> 1UL + FfiConverterString.allocationSize(value.checkCodeString)
        is QrLoginProgress.WaitingForToken -> FfiConverterString.allocationSize(value.userCode)
        else -> 0UL
    }

    override fun write(value: QrLoginProgress, buf: ByteBuffer) {
        when (value) {
            is QrLoginProgress.Starting -> buf.putInt(1)
            is QrLoginProgress.EstablishingSecureChannel -> {
                buf.putInt(2)
                FfiConverterUByte.write(value.checkCode, buf)
                FfiConverterString.write(value.checkCodeString, buf)
            }
            is QrLoginProgress.WaitingForToken -> {
                buf.putInt(3)
                FfiConverterString.write(value.userCode, buf)
            }
            is QrLoginProgress.SyncingSecrets -> buf.putInt(4)
            is QrLoginProgress.Done -> buf.putInt(5)
        }
    }
}
