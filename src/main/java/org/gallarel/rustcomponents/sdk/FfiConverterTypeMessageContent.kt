/*
 * Serializes MessageContent as four fields in a fixed order: message type, body, edited flag and
 * optional mentions, each handled by its own converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMessageContent: FfiConverterRustBuffer<MessageContent> {
  override fun read(buf: ByteBuffer): MessageContent {
    // Arguments are positional and no tag or length separates the fields, so this read order must
    // match both the constructor order and the order write uses.
    return MessageContent(
      FfiConverterTypeMessageType.read(buf),
      FfiConverterString.read(buf),
      FfiConverterBoolean.read(buf),
      FfiConverterOptionalTypeMentions.read(buf),
    )
  }

  override fun allocationSize(value: MessageContent) = (
      FfiConverterTypeMessageType.allocationSize(value.msgType)
        + FfiConverterString.allocationSize(value.body)
        + FfiConverterBoolean.allocationSize(value.isEdited)
        + FfiConverterOptionalTypeMentions.allocationSize(value.mentions)
  )

  override fun write(value: MessageContent, buf: ByteBuffer) {
      FfiConverterTypeMessageType.write(value.msgType, buf)
      FfiConverterString.write(value.body, buf)
      FfiConverterBoolean.write(value.isEdited, buf)
      FfiConverterOptionalTypeMentions.write(value.mentions, buf)
  }
}
