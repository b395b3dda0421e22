/*
 * Serializes TagInfo, whose only field is the optional order, so its buffer form is exactly that
 * optional double's encoding and its size is that field's size alone.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTagInfo: FfiConverterRustBuffer<TagInfo> {
  override fun read(buf: ByteBuffer): TagInfo {
    return TagInfo(
        order = FfiConverterOptionalDouble.read(buf),
        )
  }

  override fun allocationSize(value: TagInfo) = (
      FfiConverterOptionalDouble.allocationSize(value.order)
      )

  override fun write(value: TagInfo, buf: ByteBuffer) {
      FfiConverterOptionalDouble.write(value.order, buf)
  }
}
