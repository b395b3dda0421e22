/*
 * Moves a Session across as its seven fields back to back, with no tag and no overall length.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Fields in declaration order; the optional strings carry a presence byte.
 */
public object FfiConverterTypeSession : FfiConverterRustBuffer<Session> {
    /**
     * Arguments are passed by position, so the read order must match both the Session
     * constructor's parameters and the order write uses. A mismatch shifts every later field.
     */
    override fun read(buf: ByteBuffer): Session = Session(
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterTypeSlidingSyncVersion.read(buf),
    )

    /**
     * Sums the same seven fields that write emits, so the allocated buffer fits them.
     */
    override fun allocationSize(value: Session) = FfiConverterString.allocationSize(value.accessToken) +
        FfiConverterOptionalString.allocationSize(value.refreshToken) +
        FfiConverterString.allocationSize(value.userId) +
        FfiConverterString.allocationSize(value.deviceId) +
        FfiConverterString.allocationSize(value.homeserverUrl) +
        FfiConverterOptionalString.allocationSize(value.oauthData) +
        FfiConverterTypeSlidingSyncVersion.allocationSize(value.slidingSyncVersion)

    override fun write(value: Session, buf: ByteBuffer) {
        // Example: accessToken is written first, so the first FfiConverterString.read in read
        // becomes the constructor's first argument.
        FfiConverterString.write(value.accessToken, buf)
        FfiConverterOptionalString.write(value.refreshToken, buf)
        FfiConverterString.write(value.userId, buf)
        FfiConverterString.write(value.deviceId, buf)
        FfiConverterString.write(value.homeserverUrl, buf)
        FfiConverterOptionalString.write(value.oauthData, buf)
        FfiConverterTypeSlidingSyncVersion.write(value.slidingSyncVersion, buf)
    }
}
