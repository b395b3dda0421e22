/*
 * Converts FfiEventEncryption as a required boolean followed by an optional string and an optional
 * boolean. The fields are written and read in that order, with no prefix.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiEventEncryption : FfiConverterRustBuffer<FfiEventEncryption> {
    override fun read(buf: ByteBuffer): FfiEventEncryption {
        // The plain boolean comes first, then the two optional fields. read must take them in this
        // order, because nothing in the buffer records which field a value belongs to.
        return FfiEventEncryption(
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalBoolean.read(buf),
        )
    }

    override fun allocationSize(value: FfiEventEncryption) = (
            FfiConverterBoolean.allocationSize(value.encrypted) +
            FfiConverterOptionalString.allocationSize(value.senderDeviceId) +
            FfiConverterOptionalBoolean.allocationSize(value.senderCrossSigned)
    )

    override fun write(value: FfiEventEncryption, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.encrypted, buf)
            FfiConverterOptionalString.write(value.senderDeviceId, buf)
            FfiConverterOptionalBoolean.write(value.senderCrossSigned, buf)
    }
}
