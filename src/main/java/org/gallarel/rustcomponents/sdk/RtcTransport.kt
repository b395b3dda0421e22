package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * An RTC transport that a homeserver advertises.
 */
sealed class RtcTransport {
    data class LiveKit(val `livekitServiceUrl`: String) : RtcTransport() {
        companion object
    }

    data class Unsupported(val `transportType`: String) : RtcTransport() {
        companion object
    }

    companion object
}



/**
 * Both variants carry one string after the Int tag: LiveKit is 1 and Unsupported is 2. The other
 * side of the boundary must use the same numbers.
 */
public object FfiConverterTypeRtcTransport : FfiConverterRustBuffer<RtcTransport> {
    override fun read(buf: ByteBuffer) =
        when (buf.getInt()) {
            1 -> RtcTransport.LiveKit(
                FfiConverterString.read(buf),
                )
            2 -> RtcTransport.Unsupported(
                FfiConverterString.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * The total must match the bytes write puts exactly. Example: Unsupported is 4 bytes plus the
     * encoded size of transportType.
     */
    override fun allocationSize(value: RtcTransport) =
        when(value) {
            is RtcTransport.LiveKit -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.livekitServiceUrl)
                )
            }
            is RtcTransport.Unsupported -> {
                (
                    4UL
                    + FfiConverterString.allocationSize(value.transportType)
                )
            }
        }

    override fun write(value: RtcTransport, buf: ByteBuffer) {
        when(value) {
            is RtcTransport.LiveKit -> {
                buf.putInt(1)
                FfiConverterString.write(value.livekitServiceUrl, buf)
                Unit
            }
            is RtcTransport.Unsupported -> {
                buf.putInt(2)
                FfiConverterString.write(value.transportType, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any enum cases are missed */ }
    }
}
