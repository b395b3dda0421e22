/*
 * Encodes room list changes, room list filter kinds and a controller-plus-task pair to and from
 * the byte buffer shared with native code. It also converts RoomList and
 * RoomListDynamicEntriesController objects to and from Long handles. Updates and filter kinds are
 * tagged unions: a 4-byte tag, then a payload. Rooms inside updates go through
 * FfiConverterTypeRoom. The two object converters lower an object to a cloned handle and lift a
 * Long by wrapping it. Filter kinds can nest, since All and Any hold further filter kinds.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// A change to the entries of a room list, of the kinds that the SDK's other list updates have
// (SpaceFilterUpdate): its tags 1 to 11 follow theirs.
sealed class RoomListEntriesUpdate {
    data class Append(val `values`: List<Room>) : RoomListEntriesUpdate()
    object Clear : RoomListEntriesUpdate()
    data class PushFront(val `value`: Room) : RoomListEntriesUpdate()
    data class PushBack(val `value`: Room) : RoomListEntriesUpdate()
    object PopFront : RoomListEntriesUpdate()
    object PopBack : RoomListEntriesUpdate()
    data class Insert(val `index`: UInt, val `value`: Room) : RoomListEntriesUpdate()
    data class Set(val `index`: UInt, val `value`: Room) : RoomListEntriesUpdate()
    data class Remove(val `index`: UInt) : RoomListEntriesUpdate()
    data class Truncate(val `length`: UInt) : RoomListEntriesUpdate()
    data class Reset(val `values`: List<Room>) : RoomListEntriesUpdate()

    companion object
}

public object FfiConverterTypeRoomListEntriesUpdate : FfiConverterRustBuffer<RoomListEntriesUpdate> {
    override fun read(buf: ByteBuffer): RoomListEntriesUpdate =
        when (buf.getInt()) {
            1 -> RoomListEntriesUpdate.Append(FfiConverterSequenceTypeRoom.read(buf))
            2 -> RoomListEntriesUpdate.Clear
            3 -> RoomListEntriesUpdate.PushFront(FfiConverterTypeRoom.read(buf))
            4 -> RoomListEntriesUpdate.PushBack(FfiConverterTypeRoom.read(buf))
            5 -> RoomListEntriesUpdate.PopFront
            6 -> RoomListEntriesUpdate.PopBack
            // The index is read before the room, matching write, which puts it right after the
            // tag.
            7 -> RoomListEntriesUpdate.Insert(FfiConverterUInt.read(buf), FfiConverterTypeRoom.read(buf))
            8 -> RoomListEntriesUpdate.Set(FfiConverterUInt.read(buf), FfiConverterTypeRoom.read(buf))
            9 -> RoomListEntriesUpdate.Remove(FfiConverterUInt.read(buf))
            10 -> RoomListEntriesUpdate.Truncate(FfiConverterUInt.read(buf))
            11 -> RoomListEntriesUpdate.Reset(FfiConverterSequenceTypeRoom.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Sizes are fixed except for the two lists: 4 bytes of tag, plus 8 for each Room and 4 for
     * each UInt. For example, Insert is 4 + 12 = 16 bytes, Remove is 4 + 4 = 8, and Clear is just
     * 4.
     */
    override fun allocationSize(value: RoomListEntriesUpdate) = 4UL + when (value) {
        is RoomListEntriesUpdate.Append -> FfiConverterSequenceTypeRoom.allocationSize(value.values)
        is RoomListEntriesUpdate.Reset -> FfiConverterSequenceTypeRoom.allocationSize(value.values)
        is RoomListEntriesUpdate.PushFront, is RoomListEntriesUpdate.PushBack -> 8UL
        is RoomListEntriesUpdate.Insert, is RoomListEntriesUpdate.Set -> 12UL
        is RoomListEntriesUpdate.Remove, is RoomListEntriesUpdate.Truncate -> 4UL
        // The singleton kinds are matched by equality, which for an object is identity with its
        // single instance.
        RoomListEntriesUpdate.Clear, RoomListEntriesUpdate.PopFront, RoomListEntriesUpdate.PopBack -> 0UL
    }

    override fun write(value: RoomListEntriesUpdate, buf: ByteBuffer) {
        // Each put returns the buffer, so a chain such as putInt(7).putInt(index) writes the tag
        // and then the index before the room. UInt.toInt keeps the 32 bits unchanged, so an index
        // above Int.MAX_VALUE goes out as a negative Int with the same bits.
        when (value) {
            is RoomListEntriesUpdate.Append -> FfiConverterSequenceTypeRoom.write(value.values, buf.putInt(1))
            RoomListEntriesUpdate.Clear -> buf.putInt(2)
            is RoomListEntriesUpdate.PushFront -> FfiConverterTypeRoom.write(value.value, buf.putInt(3))
            is RoomListEntriesUpdate.PushBack -> FfiConverterTypeRoom.write(value.value, buf.putInt(4))
            RoomListEntriesUpdate.PopFront -> buf.putInt(5)
            RoomListEntriesUpdate.PopBack -> buf.putInt(6)
            is RoomListEntriesUpdate.Insert -> FfiConverterTypeRoom.write(value.value, buf.putInt(7).putInt(value.index.toInt()))
            is RoomListEntriesUpdate.Set -> FfiConverterTypeRoom.write(value.value, buf.putInt(8).putInt(value.index.toInt()))
            is RoomListEntriesUpdate.Remove -> buf.putInt(9).putInt(value.index.toInt())
            is RoomListEntriesUpdate.Truncate -> buf.putInt(10).putInt(value.length.toInt())
            is RoomListEntriesUpdate.Reset -> FfiConverterSequenceTypeRoom.write(value.values, buf.putInt(11))
        }
    }
}

// Which rooms a room list shows.
sealed class RoomListEntriesDynamicFilterKind {
    /**
     * All and Any each hold a list of filter kinds, so filters can nest to any depth, and read,
     * write and allocationSize recurse through the sequence converter.
     */
    data class All(val `filters`: List<RoomListEntriesDynamicFilterKind>) : RoomListEntriesDynamicFilterKind()
    data class Any(val `filters`: List<RoomListEntriesDynamicFilterKind>) : RoomListEntriesDynamicFilterKind()
    object NonLeft : RoomListEntriesDynamicFilterKind()
    object Joined : RoomListEntriesDynamicFilterKind()
    object Invite : RoomListEntriesDynamicFilterKind()
    object None : RoomListEntriesDynamicFilterKind()
    /**
     * This is the only kind with a string payload; the pattern is written through
     * FfiConverterString.
     */
    data class NormalizedMatchRoomName(val `pattern`: String) : RoomListEntriesDynamicFilterKind()

    companion object
}

public object FfiConverterTypeRoomListEntriesDynamicFilterKind : FfiConverterRustBuffer<RoomListEntriesDynamicFilterKind> {
    override fun read(buf: ByteBuffer): RoomListEntriesDynamicFilterKind =
        when (buf.getInt()) {
            1 -> RoomListEntriesDynamicFilterKind.All(FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.read(buf))
            2 -> RoomListEntriesDynamicFilterKind.Any(FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.read(buf))
            3 -> RoomListEntriesDynamicFilterKind.NonLeft
            4 -> RoomListEntriesDynamicFilterKind.Joined
            5 -> RoomListEntriesDynamicFilterKind.Invite
            6 -> RoomListEntriesDynamicFilterKind.None
            7 -> RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName(FfiConverterString.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * NonLeft, Joined, Invite and None fall to else and take only the 4-byte tag. All holding one
     * Joined takes 4 plus the sequence size of that one-element list.
     */
    override fun allocationSize(value: RoomListEntriesDynamicFilterKind): ULong = 4UL + when (value) {
        is RoomListEntriesDynamicFilterKind.All -> FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.allocationSize(value.filters)
        is RoomListEntriesDynamicFilterKind.Any -> FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.allocationSize(value.filters)
        is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> FfiConverterString.allocationSize(value.pattern)
        else -> 0UL
    }

    /**
     * Tags must match read: All 1, Any 2, NonLeft 3, Joined 4, Invite 5, None 6,
     * NormalizedMatchRoomName 7.
     */
    override fun write(value: RoomListEntriesDynamicFilterKind, buf: ByteBuffer) {
        when (value) {
            is RoomListEntriesDynamicFilterKind.All -> {
                buf.putInt(1)
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.write(value.filters, buf)
            }
            is RoomListEntriesDynamicFilterKind.Any -> {
                buf.putInt(2)
                FfiConverterSequenceTypeRoomListEntriesDynamicFilterKind.write(value.filters, buf)
            }
            is RoomListEntriesDynamicFilterKind.NonLeft -> buf.putInt(3)
            is RoomListEntriesDynamicFilterKind.Joined -> buf.putInt(4)
            is RoomListEntriesDynamicFilterKind.Invite -> buf.putInt(5)
            is RoomListEntriesDynamicFilterKind.None -> buf.putInt(6)
            is RoomListEntriesDynamicFilterKind.NormalizedMatchRoomName -> {
                buf.putInt(7)
                FfiConverterString.write(value.pattern, buf)
            }
        }
    }
}

/**
 * Pairs a RoomListDynamicEntriesController with a TaskHandle; the converter below reads and writes
 * the controller first, then the task handle.
 */
data class RoomListEntriesWithDynamicAdaptersResult(
    var `controller`: RoomListDynamicEntriesController,
    var `entriesStream`: TaskHandle,
) {
    companion object
}

public object FfiConverterTypeRoomListEntriesWithDynamicAdaptersResult : FfiConverterRustBuffer<RoomListEntriesWithDynamicAdaptersResult> {
    override fun read(buf: ByteBuffer) =
        RoomListEntriesWithDynamicAdaptersResult(FfiConverterTypeRoomListDynamicEntriesController.read(buf), FfiConverterTypeTaskHandle.read(buf))

    /**
     * 16 counts 8 bytes for the controller, which its converter writes as one Long, and 8 for the
     * task handle.
     */
    override fun allocationSize(value: RoomListEntriesWithDynamicAdaptersResult) = 16UL

    override fun write(value: RoomListEntriesWithDynamicAdaptersResult, buf: ByteBuffer) {
        FfiConverterTypeRoomListDynamicEntriesController.write(value.controller, buf)
        FfiConverterTypeTaskHandle.write(value.entriesStream, buf)
    }
}

public object FfiConverterTypeRoomList : FfiConverter<RoomList, Long> {
    /**
     * Lowering passes the result of uniffiCloneHandle rather than the object's own handle, and
     * lifting wraps the received Long in a new RoomList.
     */
    override fun lower(value: RoomList): Long = value.uniffiCloneHandle()
    override fun lift(value: Long): RoomList = RoomList(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer): RoomList = lift(buf.getLong())
    /**
     * Every RoomList takes 8 bytes in a buffer: its handle as one Long.
     */
    override fun allocationSize(value: RoomList) = 8UL
    override fun write(value: RoomList, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

public object FfiConverterTypeRoomListDynamicEntriesController : FfiConverter<RoomListDynamicEntriesController, Long> {
    /**
     * Uses the same scheme as FfiConverterTypeRoomList: write puts one Long from lower, and read
     * wraps one Long via lift.
     */
    override fun lower(value: RoomListDynamicEntriesController): Long = value.uniffiCloneHandle()
    override fun lift(value: Long) = RoomListDynamicEntriesController(UniffiWithHandle, value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: RoomListDynamicEntriesController) = 8UL
    override fun write(value: RoomListDynamicEntriesController, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
