/*
 * Converts RoomAccountDataEventType values to and from bytes. Each value is a 4-byte int tag from
 * 1 to 8 naming the variant, and only Custom follows it with a string handled by
 * FfiConverterTypePrivateString. write emits the tag and then any payload, read consumes them in
 * the same order, and allocationSize gives the byte count write produces so a buffer can be sized
 * first. Read and write must keep the same tag numbers, or bytes decode as the wrong variant.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypeRoomAccountDataEventType: FfiConverterRustBuffer<RoomAccountDataEventType> {
  override fun read(buf: ByteBuffer): RoomAccountDataEventType {
      
      // The tag is consumed before any payload, so the buffer must be positioned at the start of
      // an encoded value; a tag outside 1..8 reaches the else branch and throws.
      return when(buf.getInt()) {
        1 -> RoomAccountDataEventType.FullyRead
        2 -> RoomAccountDataEventType.Tag
        3 -> RoomAccountDataEventType.MarkedUnread
        4 -> RoomAccountDataEventType.UnstableMarkedUnread
        5 -> RoomAccountDataEventType.MediaPreviewConfig
        6 -> RoomAccountDataEventType.UnstableMediaPreviewConfig
        7 -> RoomAccountDataEventType.SpaceOrder
        8 -> RoomAccountDataEventType.Custom(
            FfiConverterTypePrivateString.read(buf),
            )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
    
  }

  /**
   * Every variant costs 4 bytes for its tag, and Custom adds its string's size, so a Custom whose
   * string encodes to 10 bytes reports 14.
   */
  override fun allocationSize(value: RoomAccountDataEventType) = when(value) {
    is RoomAccountDataEventType.FullyRead -> (
            4UL
            )
    is RoomAccountDataEventType.Tag -> (
            4UL
            )
    is RoomAccountDataEventType.MarkedUnread -> (
            4UL
            )
    is RoomAccountDataEventType.UnstableMarkedUnread -> (
            4UL
            )
    is RoomAccountDataEventType.MediaPreviewConfig -> (
            4UL
            )
    is RoomAccountDataEventType.UnstableMediaPreviewConfig -> (
            4UL
            )
    is RoomAccountDataEventType.SpaceOrder -> (
            4UL
            )
    is RoomAccountDataEventType.Custom -> (
            4UL
            + FfiConverterTypePrivateString.allocationSize(value.v1)
            )
    }

  override fun write(value: RoomAccountDataEventType, buf: ByteBuffer) {
      when(value) {
        is RoomAccountDataEventType.FullyRead -> {
            buf.putInt(1)
            Unit
        }
        is RoomAccountDataEventType.Tag -> {
            buf.putInt(2)
            Unit
        }
        is RoomAccountDataEventType.MarkedUnread -> {
            buf.putInt(3)
            Unit
        }
        is RoomAccountDataEventType.UnstableMarkedUnread -> {
            buf.putInt(4)
            Unit
        }
        is RoomAccountDataEventType.MediaPreviewConfig -> {
            buf.putInt(5)
            Unit
        }
        is RoomAccountDataEventType.UnstableMediaPreviewConfig -> {
            buf.putInt(6)
            Unit
        }
        is RoomAccountDataEventType.SpaceOrder -> {
            buf.putInt(7)
            Unit
        }
        is RoomAccountDataEventType.Custom -> {
            // The tag goes first because read chooses the branch from the tag before it reads the
            // string.
            buf.putInt(8)
            FfiConverterTypePrivateString.write(value.v1, buf)
            Unit
        }
    }
  }


}
