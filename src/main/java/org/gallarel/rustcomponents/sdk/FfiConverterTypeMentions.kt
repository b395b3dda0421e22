/*
 * Serializes Mentions as its user ID list followed by the room flag. read, write and
 * allocationSize all use that field order, so reordering any one of them breaks the others.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMentions: FfiConverterRustBuffer<Mentions> {
  override fun read(buf: ByteBuffer): Mentions {
    return Mentions(
      FfiConverterSequenceString.read(buf),
      FfiConverterBoolean.read(buf),
    )
  }

  override fun allocationSize(value: Mentions) = (
      FfiConverterSequenceString.allocationSize(value.userIds)
        + FfiConverterBoolean.allocationSize(value.room)
  )

  override fun write(value: Mentions, buf: ByteBuffer) {
      FfiConverterSequenceString.write(value.userIds, buf)
      FfiConverterBoolean.write(value.room, buf)
  }
}
