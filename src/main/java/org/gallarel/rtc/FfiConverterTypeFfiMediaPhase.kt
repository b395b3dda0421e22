package org.gallarel.rtc

import java.nio.ByteBuffer

/**
 * Tag 1 is Connecting, which has no payload. Tag 2 is Connected, followed by its degraded flag.
 * Any other tag throws.
 */
public object FfiConverterTypeFfiMediaPhase : FfiConverterRustBuffer<FfiMediaPhase> {
    override fun read(buf: ByteBuffer): FfiMediaPhase = when (buf.getInt()) {
            1 -> FfiMediaPhase.Connecting
            2 -> FfiMediaPhase.Connected(
                FfiConverterBoolean.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * Connecting takes 4 bytes. Connected takes 4 plus the size of the Boolean, and this must
     * match what write puts.
     */
    override fun allocationSize(value: FfiMediaPhase) = when (value) {
            is FfiMediaPhase.Connecting -> (
                // Size of the Int indicating the variant
                4UL
                )
            is FfiMediaPhase.Connected -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterBoolean . allocationSize ( value . degraded )
                )
        }

    override fun write(value: FfiMediaPhase, buf: ByteBuffer) {
        when (value) {
            is FfiMediaPhase.Connecting -> {
                buf.putInt(1)
                Unit
            }
            is FfiMediaPhase.Connected -> {
                buf.putInt(2)
                FfiConverterBoolean.write(value.degraded, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if one of the branches is missing */ }
    }
}
