/*
 * Models one change to a list of SpaceRoom values as a sealed class of list operations and carries
 * it across the native boundary in a byte buffer. Each variant is encoded as a 4-byte tag from 1
 * to 11 followed by its payload: nothing, a room, a UInt, a UInt then a room, or a count-prefixed
 * room list. read, allocationSize and write must agree on every tag and field order. The list
 * converter repeats the single-update encoding after a 4-byte count, so a batch arrives as one
 * buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An update of the list of joined spaces, in the same form as SpaceListUpdate.
sealed class SpaceListUpdate {
   /**
    * Tag 1; payload is a count-prefixed room list, the same form as Reset.
    */
   data class Append(val values: List<SpaceRoom>) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 2 with no payload, so it encodes to exactly 4 bytes.
    */
   object Clear : SpaceListUpdate()
      

   /**
    * Tag 7; the index is written before the room, and read expects that order.
    */
   data class Insert(val index: UInt, val value: SpaceRoom) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 6, no payload.
    */
   object PopBack : SpaceListUpdate()
      

   /**
    * Tag 5, no payload.
    */
   object PopFront : SpaceListUpdate()
      

   /**
    * Tag 4 followed by one room.
    */
   data class PushBack(val value: SpaceRoom) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 3 followed by one room.
    */
   data class PushFront(val value: SpaceRoom) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 9 followed by the UInt index.
    */
   data class Remove(val index: UInt) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 11 with a count-prefixed room list.
    */
   data class Reset(val values: List<SpaceRoom>) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 8; index then room, the same layout as Insert under a different tag.
    */
   data class Set(val index: UInt, val value: SpaceRoom) : SpaceListUpdate() {
      
      companion object
   }

   /**
    * Tag 10 followed by the UInt length.
    */
   data class Truncate(val length: UInt) : SpaceListUpdate() {
      
      companion object
   }
   
   companion object
}

public object FfiConverterTypeSpaceListUpdate: FfiConverterRustBuffer<SpaceListUpdate> {
    /**
     * Reads the tag, then exactly that variant's payload, leaving the buffer just past this update
     * so a caller can read the next; an unknown tag throws after the 4 tag bytes are consumed.
     */
    override fun read(buf: ByteBuffer): SpaceListUpdate {
        // Tags do not follow declaration order: PushFront is 3 though declared after Insert, so
        // match by number, never by ordinal.
        return when(buf.getInt()) {
            1 -> SpaceListUpdate.Append(
                FfiConverterSequenceTypeSpaceRoom.read(buf),
            )
            // Payload-free variants return the shared object and read nothing more.
            2 -> SpaceListUpdate.Clear
            3 -> SpaceListUpdate.PushFront(
                FfiConverterTypeSpaceRoom.read(buf),
            )
            4 -> SpaceListUpdate.PushBack(
                FfiConverterTypeSpaceRoom.read(buf),
            )
            5 -> SpaceListUpdate.PopFront
            6 -> SpaceListUpdate.PopBack
            // Example: tag 7 reads an index, say 2, then a room, giving Insert(2u, room).
            7 -> SpaceListUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceRoom.read(buf),
            )
            8 -> SpaceListUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceRoom.read(buf),
            )
            9 -> SpaceListUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            10 -> SpaceListUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            11 -> SpaceListUpdate.Reset(
                FfiConverterSequenceTypeSpaceRoom.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The result must equal the bytes write produces for the same value. For example, Clear is
     * exactly 4, and PushBack is 4 plus the filter's own size.
     */
    override fun allocationSize(value: SpaceListUpdate) = when(value) {
        is SpaceListUpdate.Append -> (
            4UL
            + FfiConverterSequenceTypeSpaceRoom.allocationSize(value.values)
        )
        is SpaceListUpdate.Clear -> (
            4UL
        )
        is SpaceListUpdate.PushFront -> (
            4UL
            + FfiConverterTypeSpaceRoom.allocationSize(value.value)
        )
        is SpaceListUpdate.PushBack -> (
            4UL
            + FfiConverterTypeSpaceRoom.allocationSize(value.value)
        )
        is SpaceListUpdate.PopFront -> (
            4UL
        )
        is SpaceListUpdate.PopBack -> (
            4UL
        )
        is SpaceListUpdate.Insert -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeSpaceRoom.allocationSize(value.value)
        )
        is SpaceListUpdate.Set -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeSpaceRoom.allocationSize(value.value)
        )
        is SpaceListUpdate.Remove -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
        )
        is SpaceListUpdate.Truncate -> (
            4UL
            + FfiConverterUInt.allocationSize(value.length)
        )
        is SpaceListUpdate.Reset -> (
            4UL
            + FfiConverterSequenceTypeSpaceRoom.allocationSize(value.values)
        )
    }

    /**
     * Writes the tag and payload with the same converters and order that read uses; buf needs room
     * for allocationSize(value) bytes, or ByteBuffer throws.
     */
    override fun write(value: SpaceListUpdate, buf: ByteBuffer) {
        when(value) {
            is SpaceListUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeSpaceRoom.write(value.values, buf)
                Unit
            }
            is SpaceListUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is SpaceListUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeSpaceRoom.write(value.value, buf)
                Unit
            }
            is SpaceListUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeSpaceRoom.write(value.value, buf)
                Unit
            }
            is SpaceListUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is SpaceListUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is SpaceListUpdate.Insert -> {
                buf.putInt(7)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeSpaceRoom.write(value.value, buf)
                Unit
            }
            is SpaceListUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeSpaceRoom.write(value.value, buf)
                Unit
            }
            is SpaceListUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
                Unit
            }
            is SpaceListUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.length, buf)
                Unit
            }
            is SpaceListUpdate.Reset -> {
                buf.putInt(11)
                FfiConverterSequenceTypeSpaceRoom.write(value.values, buf)
                Unit
            }
        }
    }
}

public object FfiConverterSequenceTypeSpaceListUpdate: FfiConverterRustBuffer<List<SpaceListUpdate>> {
    override fun read(buf: ByteBuffer): List<SpaceListUpdate> {
        // The count is a signed 4-byte int; a negative one makes List throw.
        val len = buf.getInt()
        // Updates are decoded in order from one buffer, each read starting where the last ended.
        return List<SpaceListUpdate>(len) {
            FfiConverterTypeSpaceListUpdate.read(buf)
        }
    }

    override fun allocationSize(value: List<SpaceListUpdate>): ULong {
        val sizeForLength = 4UL
        // Example: [Clear, PopBack] sums 4 + 4 = 8, so with the count the list needs 12 bytes.
        val sizeForItems = value.map { FfiConverterTypeSpaceListUpdate.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<SpaceListUpdate>, buf: ByteBuffer) {
        // Count goes first so read knows how many updates follow.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSpaceListUpdate.write(it, buf)
        }
    }
}
