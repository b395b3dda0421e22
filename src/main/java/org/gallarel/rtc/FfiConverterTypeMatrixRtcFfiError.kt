package org.gallarel.rtc

import java.nio.ByteBuffer

/**
 * Maps tags 1 to 7, in order, to InvalidInput, InternalLockPoisoned, Reaction, Attachment,
 * CallOver, Backend and SlotClosed. Read, write and allocationSize must keep the same mapping, or
 * errors surface as the wrong subclass.
 */
public object FfiConverterTypeMatrixRtcFfiError : FfiConverterRustBuffer<MatrixRtcFfiException> {
    override fun read(buf: ByteBuffer): MatrixRtcFfiException {
        
            // Every variant except InternalLockPoisoned carries one string, read right after the
            // tag.
            return when(buf.getInt()) {
            1 -> MatrixRtcFfiException.InvalidInput(
            FfiConverterString.read(buf)
            )
            // There is no payload, so only the 4-byte tag is consumed. A fresh exception instance
            // is built on each read.
            2 -> MatrixRtcFfiException.InternalLockPoisoned()
            3 -> MatrixRtcFfiException.Reaction(
            FfiConverterString.read(buf)
            )
            4 -> MatrixRtcFfiException.Attachment(
            FfiConverterString.read(buf)
            )
            5 -> MatrixRtcFfiException.CallOver(
            FfiConverterString.read(buf)
            )
            6 -> MatrixRtcFfiException.Backend(
            FfiConverterString.read(buf)
            )
            7 -> MatrixRtcFfiException.SlotClosed(
            FfiConverterString.read(buf)
            )
            else -> error("invalid error enum value, something is very wrong!!")}
        
    }

    /**
     * Example: InternalLockPoisoned takes 4 bytes. Every other variant takes 4 plus the encoded
     * size of v1.
     */
    override fun allocationSize(value: MatrixRtcFfiException): ULong {
        return when(value) {
            is MatrixRtcFfiException.InvalidInput -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MatrixRtcFfiException.InternalLockPoisoned -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is MatrixRtcFfiException.Reaction -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MatrixRtcFfiException.Attachment -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MatrixRtcFfiException.CallOver -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MatrixRtcFfiException.Backend -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
            is MatrixRtcFfiException.SlotClosed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.v1)
            )
        }
    }

    /**
     * The tag goes first so that read can pick the subclass before consuming the message.
     */
    override fun write(value: MatrixRtcFfiException, buf: ByteBuffer) {
        when(value) {
            is MatrixRtcFfiException.InvalidInput -> {
                buf.putInt(1)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MatrixRtcFfiException.InternalLockPoisoned -> {
                // This is the tag only. Read expects no string for tag 2, so writing one here
                // would misalign everything after it in the buffer.
                buf.putInt(2)
                Unit
            }
            is MatrixRtcFfiException.Reaction -> {
                buf.putInt(3)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MatrixRtcFfiException.Attachment -> {
                buf.putInt(4)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MatrixRtcFfiException.CallOver -> {
                buf.putInt(5)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MatrixRtcFfiException.Backend -> {
                buf.putInt(6)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
            is MatrixRtcFfiException.SlotClosed -> {
                buf.putInt(7)
                FfiConverterString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any enum cases are missed */ }
    }
}
