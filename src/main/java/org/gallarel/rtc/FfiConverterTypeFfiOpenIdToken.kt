/*
 * Encodes an FfiOpenIdToken as the accessToken, tokenType and matrixServerName strings followed by
 * the expiresInSecs number, and decodes them in the same order.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiOpenIdToken : FfiConverterRustBuffer<FfiOpenIdToken> {
    /**
     * The three strings look alike on the wire, so only their position tells the token apart from
     * the server name; read and write must keep one order.
     */
    override fun read(buf: ByteBuffer): FfiOpenIdToken {
        return FfiOpenIdToken(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: FfiOpenIdToken) = (
            FfiConverterString.allocationSize(value.`accessToken`) +
            FfiConverterString.allocationSize(value.`tokenType`) +
            FfiConverterString.allocationSize(value.`matrixServerName`) +
            FfiConverterULong.allocationSize(value.`expiresInSecs`)
    )

    override fun write(value: FfiOpenIdToken, buf: ByteBuffer) {
        FfiConverterString.write(value.`accessToken`, buf)
        FfiConverterString.write(value.`tokenType`, buf)
        FfiConverterString.write(value.`matrixServerName`, buf)
        FfiConverterULong.write(value.`expiresInSecs`, buf)
    }
}
