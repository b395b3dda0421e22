/*
 * Defines the two kinds of upload source and their wire form: a 4-byte big-endian tag, 1 for File
 * and 2 for Data, then the fields in declaration order. read, allocationSize and write must keep
 * the same tags and field order, or lifted values come out wrong.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// What to upload: a file on disk, or bytes in memory under a file name.
sealed class UploadSource {
    data class File(val `filename`: String) : UploadSource()

    /**
     * Data is not a data class, so equality compares identity, not the byte arrays.
     */
    class Data(val `bytes`: ByteArray, val `filename`: String) : UploadSource()

    companion object
}

public object FfiConverterTypeUploadSource : FfiConverterRustBuffer<UploadSource> {
    override fun read(buf: ByteBuffer): UploadSource = when (buf.getInt()) {
        1 -> UploadSource.File(FfiConverterString.read(buf))
        // bytes are read before filename, matching the order in write.
        2 -> UploadSource.Data(FfiConverterByteArray.read(buf), FfiConverterString.read(buf))
        else -> error("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: UploadSource) = 4UL + when (value) {
        is UploadSource.File -> FfiConverterString.allocationSize(value.filename)
        is UploadSource.Data -> FfiConverterByteArray.allocationSize(value.bytes) + FfiConverterString.allocationSize(value.filename)
    }

    override fun write(value: UploadSource, buf: ByteBuffer) {
        when (value) {
            is UploadSource.File -> {
                buf.putInt(1)
                FfiConverterString.write(value.filename, buf)
            }
            is UploadSource.Data -> {
                buf.putInt(2)
                FfiConverterByteArray.write(value.bytes, buf)
                FfiConverterString.write(value.filename, buf)
            }
        }
    }
}
