package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * The wire form is a 4-byte variant tag from 1 to 5, followed by that variant's string fields in
 * declaration order.
 */
public object FfiConverterTypeMatrixId : FfiConverterRustBuffer<MatrixId> {
  override fun read(buf: ByteBuffer): MatrixId {
      // Any tag outside 1..5 means the buffer is out of step with the writer, so reading stops
      // with an exception.
      return when(buf.getInt()) {
          1 -> MatrixId.Room(
              FfiConverterString.read(buf),
              )
          2 -> MatrixId.RoomAlias(
              FfiConverterString.read(buf),
              )
          3 -> MatrixId.User(
              FfiConverterString.read(buf),
              )
          // The first string is the room id and the second is the event id, matching the order
          // write puts them.
          4 -> MatrixId.EventOnRoomId(
              FfiConverterString.read(buf),
              FfiConverterString.read(buf),
              )
          5 -> MatrixId.EventOnRoomAlias(
              FfiConverterString.read(buf),
              FfiConverterString.read(buf),
              )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  /**
   * For example, a Room value needs 4 bytes for the tag plus whatever FfiConverterString reserves
   * for its id.
   */
  override fun allocationSize(value: MatrixId): ULong {
      return when(value) {
          is MatrixId.Room -> {
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              (
                  4UL
                  + FfiConverterString.allocationSize(value.id)
              )
          }
          is MatrixId.RoomAlias -> {
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              (
                  4UL
                  + FfiConverterString.allocationSize(value.alias)
              )
          }
          is MatrixId.User -> {
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              (
                  4UL
                  + FfiConverterString.allocationSize(value.id)
              )
          }
          is MatrixId.EventOnRoomId -> {
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              (
                  4UL
                  + FfiConverterString.allocationSize(value.roomId)
                  + FfiConverterString.allocationSize(value.eventId)
              )
          }
          is MatrixId.EventOnRoomAlias -> {
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              (
                  4UL
                  + FfiConverterString.allocationSize(value.alias)
                  + FfiConverterString.allocationSize(value.eventId)
              )
          }
      }
  }

  override fun write(value: MatrixId, buf: ByteBuffer) {
      when(value) {
          is MatrixId.Room -> {
              buf.putInt(1)
              FfiConverterString.write(value.id, buf)
              Unit
          }
          is MatrixId.RoomAlias -> {
              buf.putInt(2)
              FfiConverterString.write(value.alias, buf)
              Unit
          }
          is MatrixId.User -> {
              buf.putInt(3)
              FfiConverterString.write(value.id, buf)
              Unit
          }
          is MatrixId.EventOnRoomId -> {
              // Tag numbers here must stay in step with the cases in read. Changing one side alone
              // misreads every later field.
              buf.putInt(4)
              FfiConverterString.write(value.roomId, buf)
              FfiConverterString.write(value.eventId, buf)
              Unit
          }
          is MatrixId.EventOnRoomAlias -> {
              buf.putInt(5)
              FfiConverterString.write(value.alias, buf)
              FfiConverterString.write(value.eventId, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }
}
