/*
 * Serializes a thread list item as the root event, then the optional latest event, then the reply
 * count, and hands each event to the ThreadListItemEvent converters.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListItem: FfiConverterRustBuffer<ThreadListItem> {
  override fun read(buf: ByteBuffer): ThreadListItem {
    return ThreadListItem(
        rootEvent = FfiConverterTypeThreadListItemEvent.read(buf),
        latestEvent = FfiConverterOptionalTypeThreadListItemEvent.read(buf),
        numReplies = FfiConverterUInt.read(buf),
        )
  }

  /**
   * The size is the sum of the three field sizes, which matches exactly what write emits.
   */
  override fun allocationSize(value: ThreadListItem) = (
      FfiConverterTypeThreadListItemEvent.allocationSize(value.rootEvent) +
      FfiConverterOptionalTypeThreadListItemEvent.allocationSize(value.latestEvent) +
      FfiConverterUInt.allocationSize(value.numReplies)
      )

  override fun write(value: ThreadListItem, buf: ByteBuffer) {
      FfiConverterTypeThreadListItemEvent.write(value.rootEvent, buf)
      FfiConverterOptionalTypeThreadListItemEvent.write(value.latestEvent, buf)
      // The reply count is written last to match the order in read.
      FfiConverterUInt.write(value.numReplies, buf)
  }
}
