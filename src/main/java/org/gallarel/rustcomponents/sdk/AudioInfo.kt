/*
 * Serializes an AudioInfo as three optional fields in a fixed order: duration, size, MIME type.
 * Optional durations have their own converter here, which writes a flag byte (0 for null, 1 for
 * present) before the value.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An audio file's duration, size and type.
data class AudioInfo(
    var `duration`: java.time.Duration?,
    var `size`: ULong?,
    var `mimetype`: String?,
) {
    companion object
}

public object FfiConverterTypeAudioInfo : FfiConverterRustBuffer<AudioInfo> {
    override fun read(buf: ByteBuffer): AudioInfo = AudioInfo(
        FfiConverterOptionalDuration.read(buf),
        FfiConverterOptionalULong.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: AudioInfo) = (
        FfiConverterOptionalDuration.allocationSize(value.duration) +
        FfiConverterOptionalULong.allocationSize(value.size) +
        FfiConverterOptionalString.allocationSize(value.mimetype)
    )

    override fun write(value: AudioInfo, buf: ByteBuffer) {
        FfiConverterOptionalDuration.write(value.duration, buf)
        FfiConverterOptionalULong.write(value.size, buf)
        FfiConverterOptionalString.write(value.mimetype, buf)
    }
}

public object FfiConverterOptionalDuration : FfiConverterRustBuffer<java.time.Duration?> {
    /**
     * Any nonzero flag byte counts as present, not only 1.
     */
    override fun read(buf: ByteBuffer): java.time.Duration? = if (buf.get().toInt() == 0) null else FfiConverterDuration.read(buf)

    /**
     * A null costs only the flag byte. A present duration costs 1 plus the size
     * FfiConverterDuration reports for it.
     */
    override fun allocationSize(value: java.time.Duration?) = if (value == null) 1UL else 1UL + FfiConverterDuration.allocationSize(value)

    override fun write(value: java.time.Duration?, buf: ByteBuffer) {
        if (value == null) {
            // write only ever puts 0 or 1 as the flag.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterDuration.write(value, buf)
        }
    }
}
