/*
 * Holds an index with a progress value, and reads and writes it as optional: a 0 byte for null,
 * otherwise a 1 byte followed by the bytes of FfiConverterTypeMediaUploadProgress.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The upload progress of the index-th media of a queued event.
data class MediaUploadProgress(
    var `index`: ULong,
    var `progress`: AbstractProgress,
) {
    companion object
}

public object FfiConverterOptionalTypeMediaUploadProgress : FfiConverterRustBuffer<MediaUploadProgress?> {
    /**
     * Any nonzero flag byte reads as present.
     */
    override fun read(buf: ByteBuffer): MediaUploadProgress? = if (buf.get().toInt() == 0) null else FfiConverterTypeMediaUploadProgress.read(buf)

    override fun allocationSize(value: MediaUploadProgress?) = if (value == null) 1UL else 1UL + FfiConverterTypeMediaUploadProgress.allocationSize(value)

    override fun write(value: MediaUploadProgress?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMediaUploadProgress.write(value, buf)
        }
    }
}
