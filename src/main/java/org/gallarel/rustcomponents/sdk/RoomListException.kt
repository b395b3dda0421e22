/*
 * Defines the room-list error cases as a sealed exception hierarchy whose messages render each
 * case's fields as name=value text, such as "expected=..., actual=..." for
 * IncorrectRoomMembership. The ErrorHandler companion turns a native error buffer into one of
 * these cases through FfiConverterTypeRoomListError.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomListException(message: String) : kotlin.Exception(message) {
    class SlidingSync(val `error`: String) : RoomListException("error=${`error`}")
    class UnknownList(val `listName`: String) : RoomListException("listName=${`listName`}")
    class InputCannotBeApplied : RoomListException("")
    class RoomNotFound(val `roomName`: String) : RoomListException("roomName=${`roomName`}")
    class InvalidRoomId(val `error`: String) : RoomListException("error=${`error`}")
    class EventCache(val `error`: String) : RoomListException("error=${`error`}")
    class IncorrectRoomMembership(val `expected`: List<Membership>, val `actual`: Membership) : RoomListException("expected=${`expected`}" + ", " + "actual=${`actual`}")

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<RoomListException> {
        override fun lift(error_buf: RustBuffer.ByValue): RoomListException = FfiConverterTypeRoomListError.lift(error_buf)
    }
}
