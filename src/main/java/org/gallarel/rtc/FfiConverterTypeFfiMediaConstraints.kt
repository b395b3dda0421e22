/*
 * Encodes an FfiMediaConstraints by passing its single detail field to the FfiVideoDetail
 * converter, so the record's encoding, size and decoding are exactly those of its detail.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

// The fields in declaration order, with no tag.
public object FfiConverterTypeFfiMediaConstraints : FfiConverterRustBuffer<FfiMediaConstraints> {
    override fun read(buf: ByteBuffer): FfiMediaConstraints {
        return FfiMediaConstraints(
            FfiConverterTypeFfiVideoDetail.read(buf),
        )
    }

    override fun allocationSize(value: FfiMediaConstraints) = (
            FfiConverterTypeFfiVideoDetail.allocationSize(value.`detail`)
    )

    override fun write(value: FfiMediaConstraints, buf: ByteBuffer) {
        FfiConverterTypeFfiVideoDetail.write(value.`detail`, buf)
    }
}
