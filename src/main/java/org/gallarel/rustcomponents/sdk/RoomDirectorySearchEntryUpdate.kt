/*
 * Defines eleven kinds of change to a list of RoomDescription values and their byte encoding
 * shared with native code. Each value is a 4-byte tag followed by its payload. The payload is a
 * RoomDescription list, one RoomDescription, an index, an index and a RoomDescription, a length,
 * or nothing. read, allocationSize and write must agree on the tag of each kind and on the payload
 * order. The listener callback in RoomDirectorySearch.kt lifts a list of these before calling
 * onUpdate.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An update of the room directory search results, in the same form as RoomDirectorySearchEntryUpdate.
sealed class RoomDirectorySearchEntryUpdate {
   data class Append(val values: List<RoomDescription>) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   /**
    * Clear, PopBack and PopFront are singletons: read returns the same instance each time, and
    * write matches them with is checks, without fields.
    */
   object Clear : RoomDirectorySearchEntryUpdate()
      

   /**
    * Carries a position and a room; on the wire the index comes first.
    */
   data class Insert(val index: UInt, val value: RoomDescription) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   object PopBack : RoomDirectorySearchEntryUpdate()
      

   object PopFront : RoomDirectorySearchEntryUpdate()
      

   data class PushBack(val value: RoomDescription) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   data class PushFront(val value: RoomDescription) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   data class Remove(val index: UInt) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   data class Reset(val values: List<RoomDescription>) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   data class Set(val index: UInt, val value: RoomDescription) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }

   /**
    * Carries a length rather than an index, but it is encoded the same way, as a UInt.
    */
   data class Truncate(val length: UInt) : RoomDirectorySearchEntryUpdate() {
      
      companion object
   }
   
   /**
    * The empty companion lets code elsewhere attach extension functions that are called on the
    * type name.
    */
   companion object
}

public object FfiConverterTypeRoomDirectorySearchEntryUpdate: FfiConverterRustBuffer<RoomDirectorySearchEntryUpdate> {
    override fun read(buf: ByteBuffer): RoomDirectorySearchEntryUpdate {
        // Tags follow these when branches, not the order in which the subclasses are declared.
        // Clear is declared second and is 2, but Insert, declared third, is 7, and PushFront is 3.
        // Any value outside 1 to 11 throws RuntimeException.
        return when(buf.getInt()) {
            1 -> RoomDirectorySearchEntryUpdate.Append(
                FfiConverterSequenceTypeRoomDescription.read(buf),
            )
            // Clear, PopFront and PopBack have no payload, so the buffer advances by the 4-byte
            // tag only.
            2 -> RoomDirectorySearchEntryUpdate.Clear
            3 -> RoomDirectorySearchEntryUpdate.PushFront(
                FfiConverterTypeRoomDescription.read(buf),
            )
            4 -> RoomDirectorySearchEntryUpdate.PushBack(
                FfiConverterTypeRoomDescription.read(buf),
            )
            5 -> RoomDirectorySearchEntryUpdate.PopFront
            6 -> RoomDirectorySearchEntryUpdate.PopBack
            // The index is read before the room because write puts it first. Swapping the two
            // would misread every byte that follows.
            7 -> RoomDirectorySearchEntryUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeRoomDescription.read(buf),
            )
            8 -> RoomDirectorySearchEntryUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeRoomDescription.read(buf),
            )
            9 -> RoomDirectorySearchEntryUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            10 -> RoomDirectorySearchEntryUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            // Append and Reset carry the same payload, a RoomDescription sequence, and differ only
            // in tag, 1 or 11.
            11 -> RoomDirectorySearchEntryUpdate.Reset(
                FfiConverterSequenceTypeRoomDescription.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The result must equal the bytes write produces for the same value. For example, Clear is
     * exactly 4, and PushBack is 4 plus the filter's own size.
     */
    override fun allocationSize(value: RoomDirectorySearchEntryUpdate) = when(value) {
        is RoomDirectorySearchEntryUpdate.Append -> (
            4UL
            + FfiConverterSequenceTypeRoomDescription.allocationSize(value.values)
        )
        is RoomDirectorySearchEntryUpdate.Clear -> (
            4UL
        )
        is RoomDirectorySearchEntryUpdate.PushFront -> (
            4UL
            + FfiConverterTypeRoomDescription.allocationSize(value.value)
        )
        is RoomDirectorySearchEntryUpdate.PushBack -> (
            4UL
            + FfiConverterTypeRoomDescription.allocationSize(value.value)
        )
        is RoomDirectorySearchEntryUpdate.PopFront -> (
            4UL
        )
        is RoomDirectorySearchEntryUpdate.PopBack -> (
            4UL
        )
        is RoomDirectorySearchEntryUpdate.Insert -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeRoomDescription.allocationSize(value.value)
        )
        is RoomDirectorySearchEntryUpdate.Set -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeRoomDescription.allocationSize(value.value)
        )
        is RoomDirectorySearchEntryUpdate.Remove -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
        )
        is RoomDirectorySearchEntryUpdate.Truncate -> (
            4UL
            + FfiConverterUInt.allocationSize(value.length)
        )
        is RoomDirectorySearchEntryUpdate.Reset -> (
            4UL
            + FfiConverterSequenceTypeRoomDescription.allocationSize(value.values)
        )
    }

    /**
     * Writes the tag, then the payload in the order read expects. allocationSize counts the same
     * pieces: Remove is 4 for the tag plus FfiConverterUInt's size for the index, and Insert adds
     * the room description's size on top of that.
     */
    override fun write(value: RoomDirectorySearchEntryUpdate, buf: ByteBuffer) {
        when(value) {
            is RoomDirectorySearchEntryUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeRoomDescription.write(value.values, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Insert -> {
                buf.putInt(7)
                // The index goes through FfiConverterUInt, the converter read uses, so both sides
                // agree on its width.
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeRoomDescription.write(value.value, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.length, buf)
                Unit
            }
            is RoomDirectorySearchEntryUpdate.Reset -> {
                buf.putInt(11)
                FfiConverterSequenceTypeRoomDescription.write(value.values, buf)
                Unit
            }
        }
    }
}
