/*
 * Serializes FfiBackendException to and from a ByteBuffer as a 4-byte variant tag followed by its
 * fields. read, write and allocationSize must agree on the tag numbers and the field order, so
 * that a value written here reads back unchanged.
 */
package org.gallarel.rtc

import java.nio.ByteBuffer

public object FfiConverterTypeFfiBackendError: FfiConverterRustBuffer<FfiBackendException> {
    override fun read(buf: ByteBuffer): FfiBackendException {
        
            // The tag is read first. 1 is the only accepted value, and any other value throws
            // rather than guessing a layout.
            return when(buf.getInt()) {
            1 -> FfiBackendException.Failed(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalUShort.read(buf),
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    
    override fun allocationSize(value: FfiBackendException): ULong {
        return when(value) {
            is FfiBackendException.Failed -> 
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterOptionalString.allocationSize(value.`errcode`)
                    + FfiConverterOptionalUShort.allocationSize(value.`status`)
                    + FfiConverterString.allocationSize(value.`reason`)
                )
        }
    }

    override fun write(value: FfiBackendException, buf: ByteBuffer) {
        when(value) {
            is FfiBackendException.Failed -> {
                buf.putInt(1)
                // Fields go out in the same order that read consumes them: errcode, then status,
                // then reason.
                FfiConverterOptionalString.write(value.`errcode`, buf)
                FfiConverterOptionalUShort.write(value.`status`, buf)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
        }
    }
}
