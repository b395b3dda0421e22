package org.gallarel.rtc

import java.nio.ByteBuffer

/**
 * Each variant is a 4-byte Int tag (1 Advertised, 2 Publish, 3 ReceiveOnly) followed by its
 * fields. The tags must match the ones used on the other side of the boundary.
 */
public object FfiConverterTypeFfiJoinTransport : FfiConverterRustBuffer<FfiJoinTransport> {
    /**
     * An unknown tag throws IllegalStateException instead of falling back to some variant.
     */
    override fun read(buf: ByteBuffer): FfiJoinTransport = when (buf.getInt()) {
            1 -> FfiJoinTransport.Advertised
            2 -> FfiJoinTransport.Publish(
                FfiConverterString.read(buf),
                )
            3 -> FfiJoinTransport.ReceiveOnly
            else -> error("invalid enum value, something is very wrong!!")
        }

    override fun allocationSize(value: FfiJoinTransport) = when (value) {
            is FfiJoinTransport.Advertised -> (
                // Size of the Int indicating the variant
                4UL
                )
            is FfiJoinTransport.Publish -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString . allocationSize ( value . livekitServiceUrl )
                )
            is FfiJoinTransport.ReceiveOnly -> (
                // Size of the Int indicating the variant
                4UL
                )
        }

    override fun write(value: FfiJoinTransport, buf: ByteBuffer) {
        when (value) {
            is FfiJoinTransport.Advertised -> {
                buf.putInt(1)
                Unit
            }
            is FfiJoinTransport.Publish -> {
                buf.putInt(2)
                FfiConverterString.write(value.livekitServiceUrl, buf)
                Unit
            }
            is FfiJoinTransport.ReceiveOnly -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if one of the branches is missing */ }
    }
}
