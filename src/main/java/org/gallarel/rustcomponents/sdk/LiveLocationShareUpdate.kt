/*
 * Wraps a change to a list of live location shares as one of eleven variants and converts it to
 * and from a byte buffer. Each encoding starts with a 4-byte tag chosen by variant, followed by
 * that variant's payload. read, allocationSize and write must agree on tags and payload order; a
 * mismatch shifts every later read in the same buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// An update of the list of live location shares, in the same form as LiveLocationShareUpdate.
sealed class LiveLocationShareUpdate {
   /**
    * Carries a whole list of shares, encoded as a sequence after tag 1.
    */
   data class Append(val values: List<LiveLocationShare>) : LiveLocationShareUpdate() {
      
      companion object
   }

   /**
    * Has no payload, so it encodes as the 4-byte tag alone.
    */
   object Clear : LiveLocationShareUpdate()
      

   /**
    * Carries an index and a share; the index is written before the share.
    */
   data class Insert(val index: UInt, val value: LiveLocationShare) : LiveLocationShareUpdate() {
      
      companion object
   }

   object PopBack : LiveLocationShareUpdate()
      

   object PopFront : LiveLocationShareUpdate()
      

   data class PushBack(val value: LiveLocationShare) : LiveLocationShareUpdate() {
      
      companion object
   }

   data class PushFront(val value: LiveLocationShare) : LiveLocationShareUpdate() {
      
      companion object
   }

   /**
    * Carries only an index, encoded as a UInt after tag 9.
    */
   data class Remove(val index: UInt) : LiveLocationShareUpdate() {
      
      companion object
   }

   /**
    * Carries a full list, encoded the same way as Append but under tag 11.
    */
   data class Reset(val values: List<LiveLocationShare>) : LiveLocationShareUpdate() {
      
      companion object
   }

   data class Set(val index: UInt, val value: LiveLocationShare) : LiveLocationShareUpdate() {
      
      companion object
   }

   /**
    * Carries a length, written as a UInt after tag 10.
    */
   data class Truncate(val length: UInt) : LiveLocationShareUpdate() {
      
      companion object
   }
   
   companion object
}

public object FfiConverterTypeLiveLocationShareUpdate: FfiConverterRustBuffer<LiveLocationShareUpdate> {
    override fun read(buf: ByteBuffer): LiveLocationShareUpdate {
        // Tags do not follow declaration order; for example, PushFront is 3 and PushBack is 4,
        // although PushBack is declared first. Tags 1 to 11 are valid, and any other tag throws.
        return when(buf.getInt()) {
            1 -> LiveLocationShareUpdate.Append(
                FfiConverterSequenceTypeLiveLocationShare.read(buf),
            )
            2 -> LiveLocationShareUpdate.Clear
            3 -> LiveLocationShareUpdate.PushFront(
                FfiConverterTypeLiveLocationShare.read(buf),
            )
            4 -> LiveLocationShareUpdate.PushBack(
                FfiConverterTypeLiveLocationShare.read(buf),
            )
            5 -> LiveLocationShareUpdate.PopFront
            6 -> LiveLocationShareUpdate.PopBack
            // Index first, then share, the same order write uses under tag 7.
            7 -> LiveLocationShareUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeLiveLocationShare.read(buf),
            )
            // Same payload shape as Insert, but tag 8.
            8 -> LiveLocationShareUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeLiveLocationShare.read(buf),
            )
            9 -> LiveLocationShareUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            10 -> LiveLocationShareUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            11 -> LiveLocationShareUpdate.Reset(
                FfiConverterSequenceTypeLiveLocationShare.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The result must equal the bytes write produces for the same value. For example, Clear is
     * exactly 4, and PushBack is 4 plus the filter's own size.
     */
    override fun allocationSize(value: LiveLocationShareUpdate) = when(value) {
        is LiveLocationShareUpdate.Append -> (
            4UL
            + FfiConverterSequenceTypeLiveLocationShare.allocationSize(value.values)
        )
        is LiveLocationShareUpdate.Clear -> (
            4UL
        )
        is LiveLocationShareUpdate.PushFront -> (
            4UL
            + FfiConverterTypeLiveLocationShare.allocationSize(value.value)
        )
        is LiveLocationShareUpdate.PushBack -> (
            4UL
            + FfiConverterTypeLiveLocationShare.allocationSize(value.value)
        )
        is LiveLocationShareUpdate.PopFront -> (
            4UL
        )
        is LiveLocationShareUpdate.PopBack -> (
            4UL
        )
        is LiveLocationShareUpdate.Insert -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeLiveLocationShare.allocationSize(value.value)
        )
        is LiveLocationShareUpdate.Set -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeLiveLocationShare.allocationSize(value.value)
        )
        is LiveLocationShareUpdate.Remove -> (
            4UL
            + FfiConverterUInt.allocationSize(value.index)
        )
        is LiveLocationShareUpdate.Truncate -> (
            4UL
            + FfiConverterUInt.allocationSize(value.length)
        )
        is LiveLocationShareUpdate.Reset -> (
            4UL
            + FfiConverterSequenceTypeLiveLocationShare.allocationSize(value.values)
        )
    }

    /**
     * Each branch puts the tag and then the payload in the order read expects; for example, Set
     * writes 8, then the index, then the share.
     */
    override fun write(value: LiveLocationShareUpdate, buf: ByteBuffer) {
        when(value) {
            is LiveLocationShareUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeLiveLocationShare.write(value.values, buf)
                // Ends the branch with Unit, so every branch of the when has the same type.
                Unit
            }
            is LiveLocationShareUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is LiveLocationShareUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeLiveLocationShare.write(value.value, buf)
                Unit
            }
            is LiveLocationShareUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeLiveLocationShare.write(value.value, buf)
                Unit
            }
            is LiveLocationShareUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is LiveLocationShareUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is LiveLocationShareUpdate.Insert -> {
                buf.putInt(7)
                // Index before value, matching read for tag 7.
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeLiveLocationShare.write(value.value, buf)
                Unit
            }
            is LiveLocationShareUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeLiveLocationShare.write(value.value, buf)
                Unit
            }
            is LiveLocationShareUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
                Unit
            }
            is LiveLocationShareUpdate.Truncate -> {
                buf.putInt(10)
                // Writes the length after tag 10; the size is 4 for the tag plus the UInt's size,
                // as allocationSize computes.
                FfiConverterUInt.write(value.length, buf)
                Unit
            }
            is LiveLocationShareUpdate.Reset -> {
                buf.putInt(11)
                // Same sequence encoding as Append; only the tag, 11, tells the two apart.
                FfiConverterSequenceTypeLiveLocationShare.write(value.values, buf)
                Unit
            }
        }
    }
}
