/*
 * Converts log-file settings to and from the byte layout carried in a RustBuffer. read,
 * allocationSize and write all visit the four fields in the same order: path, filePrefix,
 * fileSuffix, maxFiles. Because of this, a value written here reads back field for field, and
 * reordering any one of them breaks the other two.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Where log files are written: folder, file name prefix and suffix, and how many are kept.
data class TracingFileConfiguration(
    var `path`: String,
    var `filePrefix`: String,
    var `fileSuffix`: String?,
    var `maxFiles`: ULong?,
) {
    companion object
}

public object FfiConverterTypeTracingFileConfiguration : FfiConverterRustBuffer<TracingFileConfiguration> {
    override fun read(buf: ByteBuffer): TracingFileConfiguration = TracingFileConfiguration(
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalULong.read(buf),
    )

    /**
     * Adds up each field's encoded size in the order write uses them. write must not put more
     * bytes into the buffer than this total.
     */
    override fun allocationSize(value: TracingFileConfiguration) = (
        FfiConverterString.allocationSize(value.path) +
        FfiConverterString.allocationSize(value.filePrefix) +
        FfiConverterOptionalString.allocationSize(value.fileSuffix) +
        FfiConverterOptionalULong.allocationSize(value.maxFiles)
    )

    override fun write(value: TracingFileConfiguration, buf: ByteBuffer) {
        FfiConverterString.write(value.path, buf)
        FfiConverterString.write(value.filePrefix, buf)
        FfiConverterOptionalString.write(value.fileSuffix, buf)
        FfiConverterOptionalULong.write(value.maxFiles, buf)
    }
}
