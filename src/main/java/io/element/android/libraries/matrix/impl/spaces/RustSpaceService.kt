package io.element.android.libraries.matrix.impl.spaces

import io.element.android.libraries.matrix.api.spaces.SpaceRoomList
import io.element.android.libraries.matrix.impl.roomlist.RustRoomListService

/** A session's spaces, through the SDK; the space flow node is given one. */
class RustSpaceService(private val roomListService: RustRoomListService) {
    /** The rooms of the space [spaceId], as the SDK lists its children. */
    fun spaceRoomList(spaceId: String): SpaceRoomList = object : SpaceRoomList {
        override fun rooms(): Map<String, String> = roomListService.room(spaceId).spaceChildren().associate { it.roomId to (it.displayName ?: it.roomId) }
    }
}
