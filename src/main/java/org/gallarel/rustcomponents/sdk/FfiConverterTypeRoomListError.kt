/*
 * Converts RoomListException values to and from a byte buffer. Each value is a 4-byte Int tag from
 * 1 to 7, followed by that variant's fields, each handled by its own converter. read picks the
 * variant from the tag. allocationSize adds up the tag and field sizes so a buffer can be sized
 * before write runs. write emits the tag and then the fields in the same order read takes them.
 * Tag numbers and field order must agree across all three methods.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomListError : FfiConverterRustBuffer<RoomListException> {
    /**
     * The tag is consumed before dispatch. An unknown tag makes error() throw
     * IllegalStateException, leaving the buffer position past the tag.
     */
    override fun read(buf: ByteBuffer) = when(buf.getInt()) {
        1 -> RoomListException.SlidingSync(
            FfiConverterString.read(buf),
            )
        2 -> RoomListException.UnknownList(
            FfiConverterString.read(buf),
            )
        // Tag 3 has no fields, so no further bytes are read for it.
        3 -> RoomListException.InputCannotBeApplied()
        4 -> RoomListException.RoomNotFound(
            FfiConverterString.read(buf),
            )
        5 -> RoomListException.InvalidRoomId(
            FfiConverterString.read(buf),
            )
        6 -> RoomListException.EventCache(
            FfiConverterString.read(buf),
            )
        // The expected sequence is read before the actual membership. This mirrors write, and
        // swapping the two would misread the bytes.
        7 -> RoomListException.IncorrectRoomMembership(
            FfiConverterSequenceTypeMembership.read(buf),
            FfiConverterTypeMembership.read(buf),
            )
        else -> error("invalid error enum value, something is very wrong!!")
    }

    /**
     * Every branch starts with 4 bytes for the tag. For example, InputCannotBeApplied needs
     * exactly 4 bytes, while a string variant needs 4 plus whatever FfiConverterString reports for
     * its text.
     */
    override fun allocationSize(value: RoomListException) = when(value) {
        is RoomListException.SlidingSync -> {
            (4UL + FfiConverterString.allocationSize(value.`error`))
        }
        is RoomListException.UnknownList -> {
            (4UL + FfiConverterString.allocationSize(value.`listName`))
        }
        is RoomListException.InputCannotBeApplied -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (4UL)
        }
        is RoomListException.RoomNotFound -> {
            (4UL + FfiConverterString.allocationSize(value.`roomName`))
        }
        is RoomListException.InvalidRoomId -> {
            (4UL + FfiConverterString.allocationSize(value.`error`))
        }
        is RoomListException.EventCache -> {
            (4UL + FfiConverterString.allocationSize(value.`error`))
        }
        is RoomListException.IncorrectRoomMembership -> {
            (4UL + FfiConverterSequenceTypeMembership.allocationSize(value.`expected`) + FfiConverterTypeMembership.allocationSize(value.`actual`))
        }
    }

    /**
     * The buffer needs at least allocationSize(value) bytes remaining; otherwise putInt throws
     * BufferOverflowException part-way through.
     */
    override fun write(value: RoomListException, buf: ByteBuffer) {
        when(value) {
            is RoomListException.SlidingSync -> {
                // Tag 1 must match the SlidingSync branch in read.
                buf.putInt(1)
                Unit
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is RoomListException.UnknownList -> {
                buf.putInt(2)
                Unit
                FfiConverterString.write(value.`listName`, buf)
                Unit
            }
            is RoomListException.InputCannotBeApplied -> {
                buf.putInt(3)
                Unit
                Unit
            }
            is RoomListException.RoomNotFound -> {
                buf.putInt(4)
                Unit
                FfiConverterString.write(value.`roomName`, buf)
                Unit
            }
            is RoomListException.InvalidRoomId -> {
                buf.putInt(5)
                Unit
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is RoomListException.EventCache -> {
                buf.putInt(6)
                Unit
                FfiConverterString.write(value.`error`, buf)
                Unit
            }
            is RoomListException.IncorrectRoomMembership -> {
                // Tag 7 is followed by two fields, unlike the single-field variants.
                buf.putInt(7)
                Unit
                // This is written before actual, matching the read order and the sum in
                // allocationSize.
                FfiConverterSequenceTypeMembership.write(value.`expected`, buf)
                FfiConverterTypeMembership.write(value.`actual`, buf)
                Unit
            }
        }
    }

}
