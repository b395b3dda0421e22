/*
 * Encodes ExtendedProfileFields as an enabled flag followed by the allowed and disallowed string
 * sequences. Both lists use the same converter, so read, allocationSize and write must keep
 * allowed before disallowed; a swap on one side alone would decode cleanly but exchange the two
 * lists.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

object FfiConverterTypeExtendedProfileFields : FfiConverterRustBuffer<ExtendedProfileFields> {
    override fun read(buf: ByteBuffer) =
        ExtendedProfileFields(
            FfiConverterBoolean.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceString.read(buf),
        )

    override fun allocationSize(value: ExtendedProfileFields) =
        (
            FfiConverterBoolean.allocationSize(value.enabled) +
                FfiConverterSequenceString.allocationSize(value.allowed) +
                FfiConverterSequenceString.allocationSize(value.disallowed)
        )

    override fun write(
        value: ExtendedProfileFields,
        buf: ByteBuffer,
    ) {
        FfiConverterBoolean.write(value.enabled, buf)
        FfiConverterSequenceString.write(value.allowed, buf)
        FfiConverterSequenceString.write(value.disallowed, buf)
    }
}
