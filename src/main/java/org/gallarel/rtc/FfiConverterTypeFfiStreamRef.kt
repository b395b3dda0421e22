/*
 * Encodes an FfiStreamRef as a memberId string followed by the stream kind, which the
 * FfiStreamKind converter writes as a fixed four-byte tag.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiStreamRef : FfiConverterRustBuffer<FfiStreamRef> {
    override fun read(buf: ByteBuffer): FfiStreamRef {
        return FfiStreamRef(
            FfiConverterString.read(buf),
            FfiConverterTypeFfiStreamKind.read(buf),
        )
    }

    /**
     * For example, the total is the memberId's size plus 4 for the kind.
     */
    override fun allocationSize(value: FfiStreamRef) = (
            FfiConverterString.allocationSize(value.`memberId`) +
            FfiConverterTypeFfiStreamKind.allocationSize(value.`kind`)
    )

    override fun write(value: FfiStreamRef, buf: ByteBuffer) {
        FfiConverterString.write(value.`memberId`, buf)
        FfiConverterTypeFfiStreamKind.write(value.`kind`, buf)
    }
}
