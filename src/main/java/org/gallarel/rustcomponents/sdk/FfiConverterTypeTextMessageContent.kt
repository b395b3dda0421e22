/*
 * Serializes TextMessageContent as its body string followed by the optional formatted body, and
 * allocationSize adds the two field sizes so a buffer can be sized before write fills it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTextMessageContent: FfiConverterRustBuffer<TextMessageContent> {
  override fun read(buf: ByteBuffer): TextMessageContent {
    return TextMessageContent(
        body = FfiConverterString.read(buf),
        formatted = FfiConverterOptionalTypeFormattedBody.read(buf),
        )
  }

  override fun allocationSize(value: TextMessageContent) = (
      FfiConverterString.allocationSize(value.body) +
      FfiConverterOptionalTypeFormattedBody.allocationSize(value.formatted)
      )

  /**
   * The body goes first because read expects it first.
   */
  override fun write(value: TextMessageContent, buf: ByteBuffer) {
      FfiConverterString.write(value.body, buf)
      FfiConverterOptionalTypeFormattedBody.write(value.formatted, buf)
  }
}
