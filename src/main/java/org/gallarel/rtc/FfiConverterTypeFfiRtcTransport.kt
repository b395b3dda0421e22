/*
 * Converts FfiRtcTransport between objects and a byte buffer as a 4-byte Int tag, 1 or 2, followed
 * by that variant's single String field. allocationSize predicts how many bytes write will use, so
 * a buffer can be sized first. read reverses the layout that write produces.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiRtcTransport : FfiConverterRustBuffer<FfiRtcTransport> {
    override fun read(buf: ByteBuffer) =
        when (buf.getInt()) {
            1 -> FfiRtcTransport.LiveKit(
                FfiConverterString.read(buf),
                )
            2 -> FfiRtcTransport.Unsupported(
                FfiConverterString.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * Each variant costs 4 bytes for the tag written by putInt, plus whatever the String converter
     * reports for its field.
     */
    override fun allocationSize(value: FfiRtcTransport) =
        when(value) {
            is FfiRtcTransport.LiveKit -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.livekitServiceUrl)
                )
            }
            is FfiRtcTransport.Unsupported -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.transportType)
                )
            }
        }

    override fun write(value: FfiRtcTransport, buf: ByteBuffer) {
        when(value) {
            is FfiRtcTransport.LiveKit -> {
                buf.putInt(1)
                FfiConverterString.write(value.livekitServiceUrl, buf)
                Unit
            }
            is FfiRtcTransport.Unsupported -> {
                buf.putInt(2)
                FfiConverterString.write(value.transportType, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any enum cases are missed */ }
    }
}
