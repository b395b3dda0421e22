/*
 * Serializes UnableToDecryptInfo field by field in a fixed sequence: event id, optional time to
 * decrypt, cause through the crypto module's converter, local age as a signed Long, the trust
 * flag, sender homeserver, and optional own homeserver. read, allocationSize and write all list
 * the fields in that order, and a new field must go into the same position in all three.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_crypto.FfiConverterTypeUtdCause

public object FfiConverterTypeUnableToDecryptInfo : FfiConverterRustBuffer<UnableToDecryptInfo> {
    override fun read(buf: ByteBuffer): UnableToDecryptInfo {
        // The constructor arguments are positional, so each read must line up with its matching
        // parameter.
        return UnableToDecryptInfo(
            FfiConverterString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterTypeUtdCause.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The sum covers every field that write puts, so a buffer of this size holds the whole record.
     */
    override fun allocationSize(value: UnableToDecryptInfo) =
        (
            FfiConverterString.allocationSize(value.eventId) +
                FfiConverterOptionalULong.allocationSize(value.timeToDecryptMs) +
                FfiConverterTypeUtdCause.allocationSize(value.cause) +
                FfiConverterLong.allocationSize(value.eventLocalAgeMillis) +
                FfiConverterBoolean.allocationSize(value.userTrustsOwnIdentity) +
                FfiConverterString.allocationSize(value.senderHomeserver) +
                FfiConverterOptionalString.allocationSize(value.ownHomeserver)
        )

    override fun write(
        value: UnableToDecryptInfo,
        buf: ByteBuffer,
    ) {
        FfiConverterString.write(value.eventId, buf)
        FfiConverterOptionalULong.write(value.timeToDecryptMs, buf)
        FfiConverterTypeUtdCause.write(value.cause, buf)
        FfiConverterLong.write(value.eventLocalAgeMillis, buf)
        FfiConverterBoolean.write(value.userTrustsOwnIdentity, buf)
        FfiConverterString.write(value.senderHomeserver, buf)
        FfiConverterOptionalString.write(value.ownHomeserver, buf)
    }
}
