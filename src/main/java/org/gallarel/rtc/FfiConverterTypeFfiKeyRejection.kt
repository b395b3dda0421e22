/*
 * Converts the FfiKeyRejection variants to and from a ByteBuffer. Each value is a 4-byte Int tag
 * from 1 to 6 that names the variant, followed by that variant's fields in a fixed order.
 * allocationSize returns the exact byte count that write will produce, so the buffer can be sized
 * before writing. read must take fields in the same order that write puts them, and any unknown
 * tag throws IllegalStateException through error().
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiKeyRejection : FfiConverterRustBuffer<FfiKeyRejection> {
    /**
     * The tag is read first, in the buffer's byte order, and decides how many fields follow. For
     * example, tag 4 is followed by two strings, and tag 1 has no fields.
     */
    override fun read(buf: ByteBuffer): FfiKeyRejection = when (buf.getInt()) {
            1 -> FfiKeyRejection.Cleartext
            2 -> FfiKeyRejection.NotCrossSigned
            3 -> FfiKeyRejection.RoomMismatch(
                FfiConverterString.read(buf),
                )
            // The arguments are positional. The first string read goes to the first constructor
            // parameter, so the order must match write's expected-then-actual order.
            4 -> FfiKeyRejection.SenderMismatch(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            5 -> FfiKeyRejection.UnverifiableDevice
            // The second field may be absent. FfiConverterOptionalString handles that case, so a
            // missing actual device still decodes.
            6 -> FfiKeyRejection.DeviceMismatch(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            else -> error("invalid enum value, something is very wrong!!")
        }

    /**
     * Each branch returns the 4-byte tag plus the sizes of its fields as a ULong. For example,
     * Cleartext is 4, and SenderMismatch is 4 plus the sizes of both strings.
     */
    override fun allocationSize(value: FfiKeyRejection) = when (value) {
            is FfiKeyRejection.Cleartext -> (
                // Size of the Int indicating the variant
                4UL
                )
            is FfiKeyRejection.NotCrossSigned -> (
                // Size of the Int indicating the variant
                4UL
                )
            is FfiKeyRejection.RoomMismatch -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString . allocationSize ( value . claimed )
                )
            is FfiKeyRejection.SenderMismatch -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString . allocationSize ( value . expected ) +
                FfiConverterString . allocationSize ( value . actual )
                )
            is FfiKeyRejection.UnverifiableDevice -> (
                // Size of the Int indicating the variant
                4UL
                )
            is FfiKeyRejection.DeviceMismatch -> (
                // Size of the Int indicating the variant
                4UL +
                FfiConverterString . allocationSize ( value . expected ) +
                FfiConverterOptionalString . allocationSize ( value . actual )
                )
        }

    override fun write(value: FfiKeyRejection, buf: ByteBuffer) {
        // Each tag number here must match the one in read. Otherwise values would decode as the
        // wrong variant or fail.
        when (value) {
            is FfiKeyRejection.Cleartext -> {
                buf.putInt(1)
                Unit
            }
            is FfiKeyRejection.NotCrossSigned -> {
                buf.putInt(2)
                Unit
            }
            is FfiKeyRejection.RoomMismatch -> {
                buf.putInt(3)
                FfiConverterString.write(value.claimed, buf)
                Unit
            }
            is FfiKeyRejection.SenderMismatch -> {
                buf.putInt(4)
                FfiConverterString.write(value.expected, buf)
                FfiConverterString.write(value.actual, buf)
                Unit
            }
            is FfiKeyRejection.UnverifiableDevice -> {
                buf.putInt(5)
                Unit
            }
            is FfiKeyRejection.DeviceMismatch -> {
                buf.putInt(6)
                FfiConverterString.write(value.expected, buf)
                FfiConverterOptionalString.write(value.actual, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if one of the branches is missing */ }
    }
}
