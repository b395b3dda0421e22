/*
 * Serializes a MediaUploadProgress as its ULong index followed by its AbstractProgress; the three
 * methods keep that field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaUploadProgress : FfiConverterRustBuffer<MediaUploadProgress> {
  override fun read(buf: ByteBuffer): MediaUploadProgress {
    return MediaUploadProgress(
      FfiConverterULong.read(buf),
      FfiConverterTypeAbstractProgress.read(buf),
    )
  }

  /**
   * The size is the index's size plus whatever the progress converter reports for the nested
   * value.
   */
  override fun allocationSize(value: MediaUploadProgress) = (
      FfiConverterULong.allocationSize(value.index) +
      FfiConverterTypeAbstractProgress.allocationSize(value.progress)
  )

  override fun write(value: MediaUploadProgress, buf: ByteBuffer) {
      FfiConverterULong.write(value.index, buf)
      FfiConverterTypeAbstractProgress.write(value.progress, buf)
  }
}
