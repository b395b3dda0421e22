package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSpaceFilterUpdate: FfiConverterRustBuffer<SpaceFilterUpdate> {
    override fun read(buf: ByteBuffer): SpaceFilterUpdate {
        // The leading Int picks the variant, from 1 through 11, and must match the tags used in
        // write; any other value throws before more bytes are read.
        return when(buf.getInt()) {
            1 -> SpaceFilterUpdate.Append(
                FfiConverterSequenceTypeSpaceFilter.read(buf),
            )
            // Clear, PopFront and PopBack have no payload, so only the 4-byte tag is consumed.
            2 -> SpaceFilterUpdate.Clear
            3 -> SpaceFilterUpdate.PushFront(
                FfiConverterTypeSpaceFilter.read(buf),
            )
            4 -> SpaceFilterUpdate.PushBack(
                FfiConverterTypeSpaceFilter.read(buf),
            )
            5 -> SpaceFilterUpdate.PopFront
            6 -> SpaceFilterUpdate.PopBack
            // Insert and Set read the index before the filter, matching the order used in write.
            7 -> SpaceFilterUpdate.Insert(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceFilter.read(buf),
            )
            8 -> SpaceFilterUpdate.Set(
                FfiConverterUInt.read(buf),
                FfiConverterTypeSpaceFilter.read(buf),
            )
            9 -> SpaceFilterUpdate.Remove(
                FfiConverterUInt.read(buf),
            )
            // Truncate's UInt is a length rather than an index, though it is encoded the same way
            // as Remove's index.
            10 -> SpaceFilterUpdate.Truncate(
                FfiConverterUInt.read(buf),
            )
            // Reset is tag 11, separate from Append's tag 1, even though both carry the same
            // sequence type.
            11 -> SpaceFilterUpdate.Reset(
                FfiConverterSequenceTypeSpaceFilter.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The result must equal the bytes write produces for the same value. For example, Clear is
     * exactly 4, and PushBack is 4 plus the filter's own size.
     */
    override fun allocationSize(value: SpaceFilterUpdate) = when(value) {
        is SpaceFilterUpdate.Append -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceTypeSpaceFilter.allocationSize(value.values)
        )
        is SpaceFilterUpdate.Clear -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is SpaceFilterUpdate.PushFront -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeSpaceFilter.allocationSize(value.value)
        )
        is SpaceFilterUpdate.PushBack -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeSpaceFilter.allocationSize(value.value)
        )
        is SpaceFilterUpdate.PopFront -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is SpaceFilterUpdate.PopBack -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is SpaceFilterUpdate.Insert -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeSpaceFilter.allocationSize(value.value)
        )
        is SpaceFilterUpdate.Set -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterUInt.allocationSize(value.index)
            + FfiConverterTypeSpaceFilter.allocationSize(value.value)
        )
        is SpaceFilterUpdate.Remove -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterUInt.allocationSize(value.index)
        )
        is SpaceFilterUpdate.Truncate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterUInt.allocationSize(value.length)
        )
        is SpaceFilterUpdate.Reset -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterSequenceTypeSpaceFilter.allocationSize(value.values)
        )
    }

    override fun write(value: SpaceFilterUpdate, buf: ByteBuffer) {
        // Each branch writes its tag first and then its fields in the order read expects;
        // reordering either side breaks decoding of everything after it.
        when(value) {
            is SpaceFilterUpdate.Append -> {
                buf.putInt(1)
                FfiConverterSequenceTypeSpaceFilter.write(value.values, buf)
                Unit
            }
            is SpaceFilterUpdate.Clear -> {
                buf.putInt(2)
                Unit
            }
            is SpaceFilterUpdate.PushFront -> {
                buf.putInt(3)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.PushBack -> {
                buf.putInt(4)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.PopFront -> {
                buf.putInt(5)
                Unit
            }
            is SpaceFilterUpdate.PopBack -> {
                buf.putInt(6)
                Unit
            }
            is SpaceFilterUpdate.Insert -> {
                buf.putInt(7)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.Set -> {
                buf.putInt(8)
                FfiConverterUInt.write(value.index, buf)
                FfiConverterTypeSpaceFilter.write(value.value, buf)
                Unit
            }
            is SpaceFilterUpdate.Remove -> {
                buf.putInt(9)
                FfiConverterUInt.write(value.index, buf)
                Unit
            }
            is SpaceFilterUpdate.Truncate -> {
                buf.putInt(10)
                FfiConverterUInt.write(value.length, buf)
                Unit
            }
            is SpaceFilterUpdate.Reset -> {
                buf.putInt(11)
                FfiConverterSequenceTypeSpaceFilter.write(value.values, buf)
                Unit
            }
        }
    }
}
