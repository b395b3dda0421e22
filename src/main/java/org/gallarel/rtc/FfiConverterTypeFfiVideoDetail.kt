/*
 * Converts FfiVideoDetail to and from a byte buffer using a 4-byte Int tag. Tag 1 is Auto, with no
 * fields. Tag 2 is Dimensions, followed by width and then height as UInts. Tag 3 is Quality,
 * followed by its limit, whose encoding is handed to FfiConverterTypeFfiQualityLimit.
 * allocationSize adds up the same pieces, so the buffer can be sized before write runs.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiVideoDetail : FfiConverterRustBuffer<FfiVideoDetail> {
    override fun read(buf: ByteBuffer) =
        when (buf.getInt()) {
            1 -> FfiVideoDetail.Auto
            2 -> FfiVideoDetail.Dimensions(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                )
            // The nested converter reads the limit from the current buffer position, right after
            // the tag.
            3 -> FfiVideoDetail.Quality(
                FfiConverterTypeFfiQualityLimit.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * Example: Dimensions costs 4 tag bytes plus the UInt converter's size for width and again for
     * height.
     */
    override fun allocationSize(value: FfiVideoDetail) =
        when(value) {
            is FfiVideoDetail.Auto -> 4UL
            is FfiVideoDetail.Dimensions -> {
                (
                    4UL
                    + FfiConverterUInt.allocationSize(value.width)
                    + FfiConverterUInt.allocationSize(value.height)
                )
            }
            is FfiVideoDetail.Quality -> {
                (
                    4UL
                    + FfiConverterTypeFfiQualityLimit.allocationSize(value.limit)
                )
            }
        }

    override fun write(value: FfiVideoDetail, buf: ByteBuffer) {
        when(value) {
            is FfiVideoDetail.Auto -> {
                buf.putInt(1)
                Unit
            }
            is FfiVideoDetail.Dimensions -> {
                buf.putInt(2)
                FfiConverterUInt.write(value.width, buf)
                FfiConverterUInt.write(value.height, buf)
                Unit
            }
            is FfiVideoDetail.Quality -> {
                buf.putInt(3)
                FfiConverterTypeFfiQualityLimit.write(value.limit, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any enum cases are missed */ }
    }
}
