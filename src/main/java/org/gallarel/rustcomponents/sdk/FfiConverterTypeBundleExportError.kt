/*
 * Carries BundleExportException values across the RustBuffer boundary as a 4-byte tag from 1 to 6,
 * sometimes followed by a message string. OpenStoreException, StoreException, SecretException and
 * Json each carry msg, while StoreEmpty and InvalidBackup carry nothing. read builds an exception
 * for the tag it finds, write emits the matching tag and msg, and allocationSize sums the same
 * pieces.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBundleExportError : FfiConverterRustBuffer<BundleExportException> {
    /**
     * Variants are matched by tag number, not by position among the classes, so tag 5 yields Json
     * even though fieldless variants sit on either side of it. An unknown tag fails through
     * error() with an IllegalStateException.
     */
    override fun read(buf: ByteBuffer): BundleExportException =
        when (buf.getInt()) {
            1 -> BundleExportException.OpenStoreException(
                FfiConverterString.read(buf),
            )
            2 -> BundleExportException.StoreException(
                FfiConverterString.read(buf),
            )
            3 -> BundleExportException.SecretException(
                FfiConverterString.read(buf),
            )
            // StoreEmpty and InvalidBackup are called as constructors, so each read returns a new
            // instance and reads nothing past the tag.
            4 -> BundleExportException.StoreEmpty()
            5 -> BundleExportException.Json(
                FfiConverterString.read(buf),
            )
            6 -> BundleExportException.InvalidBackup()
            else -> error("invalid error enum value, something is very wrong!!")
        }

    /**
     * Example: StoreEmpty needs 4 bytes, while Json needs 4 plus FfiConverterString's size for
     * msg.
     */
    override fun allocationSize(value: BundleExportException) = when (value) {
        is BundleExportException.OpenStoreException -> (
            4UL +
                FfiConverterString.allocationSize(
                    value.msg,
                )
            )
        is BundleExportException.StoreException -> (
            4UL +
                FfiConverterString.allocationSize(
                    value.msg,
                )
            )
        is BundleExportException.SecretException -> (
            4UL +
                FfiConverterString.allocationSize(
                    value.msg,
                )
            )
        is BundleExportException.StoreEmpty -> 4UL
        is BundleExportException.Json -> (
            4UL +
                FfiConverterString.allocationSize(
                    value.msg,
                )
            )
        is BundleExportException.InvalidBackup -> 4UL
    }

    /**
     * Writes start at the buffer's current position. The caller must leave room for
     * allocationSize(value) bytes, because ByteBuffer.putInt throws BufferOverflowException when
     * fewer than four bytes remain.
     */
    override fun write(value: BundleExportException, buf: ByteBuffer) {
        when (value) {
            is BundleExportException.OpenStoreException -> {
                buf.putInt(1)
                FfiConverterString.write(
                    value.msg,
                    buf,
                )
            }
            is BundleExportException.StoreException -> {
                buf.putInt(2)
                FfiConverterString.write(
                    value.msg,
                    buf,
                )
            }
            is BundleExportException.SecretException -> {
                buf.putInt(3)
                FfiConverterString.write(
                    value.msg,
                    buf,
                )
            }
            is BundleExportException.StoreEmpty -> {
                buf.putInt(4)
                Unit
            }
            is BundleExportException.Json -> {
                buf.putInt(5)
                FfiConverterString.write(
                    value.msg,
                    buf,
                )
            }
            is BundleExportException.InvalidBackup -> {
                buf.putInt(6)
                Unit
            }
        }
    }
}
