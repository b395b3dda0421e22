/*
 * Serializes a MediaPreviewConfig as two optional fields, media previews then invite avatars, each
 * handled by its own optional converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaPreviewConfig : FfiConverterRustBuffer<MediaPreviewConfig> {
  override fun read(buf: ByteBuffer): MediaPreviewConfig {
    return MediaPreviewConfig(
      FfiConverterOptionalTypeMediaPreviews.read(buf),
      FfiConverterOptionalTypeInviteAvatars.read(buf),
    )
  }

  /**
   * Sums both optional fields' sizes, matching the two writes below in the same order.
   */
  override fun allocationSize(value: MediaPreviewConfig) = (
      FfiConverterOptionalTypeMediaPreviews.allocationSize(value.mediaPreviews) +
      FfiConverterOptionalTypeInviteAvatars.allocationSize(value.inviteAvatars)
  )

  override fun write(value: MediaPreviewConfig, buf: ByteBuffer) {
      FfiConverterOptionalTypeMediaPreviews.write(value.mediaPreviews, buf)
      FfiConverterOptionalTypeInviteAvatars.write(value.inviteAvatars, buf)
  }
}
