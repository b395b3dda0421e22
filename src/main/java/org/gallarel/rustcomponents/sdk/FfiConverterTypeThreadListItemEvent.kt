/*
 * Serializes one thread event as six fields in a fixed order: event id, timestamp, sender, sender
 * profile, own-event flag and optional content. Read, write and allocationSize list the fields
 * identically, so adding or reordering a field means changing all three together, since the buffer
 * carries no field names.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListItemEvent: FfiConverterRustBuffer<ThreadListItemEvent> {
  override fun read(buf: ByteBuffer): ThreadListItemEvent {
    return ThreadListItemEvent(
        eventId = FfiConverterString.read(buf),
        timestamp = FfiConverterULong.read(buf),
        sender = FfiConverterString.read(buf),
        senderProfile = FfiConverterTypeProfileDetails.read(buf),
        isOwn = FfiConverterBoolean.read(buf),
        content = FfiConverterOptionalTypeTimelineItemContent.read(buf),
        )
  }

  /**
   * Each term matches one write call, so the total equals the bytes written.
   */
  override fun allocationSize(value: ThreadListItemEvent) = (
      FfiConverterString.allocationSize(value.eventId) +
      FfiConverterULong.allocationSize(value.timestamp) +
      FfiConverterString.allocationSize(value.sender) +
      FfiConverterTypeProfileDetails.allocationSize(value.senderProfile) +
      FfiConverterBoolean.allocationSize(value.isOwn) +
      FfiConverterOptionalTypeTimelineItemContent.allocationSize(value.content)
      )

  override fun write(value: ThreadListItemEvent, buf: ByteBuffer) {
      FfiConverterString.write(value.eventId, buf)
      FfiConverterULong.write(value.timestamp, buf)
      FfiConverterString.write(value.sender, buf)
      FfiConverterTypeProfileDetails.write(value.senderProfile, buf)
      FfiConverterBoolean.write(value.isOwn, buf)
      // The content is written last, mirroring its position in read.
      FfiConverterOptionalTypeTimelineItemContent.write(value.content, buf)
  }
}
