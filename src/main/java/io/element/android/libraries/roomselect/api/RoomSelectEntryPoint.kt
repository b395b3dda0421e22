package io.element.android.libraries.roomselect.api

import com.bumble.appyx.core.plugin.Plugin

/** What the room picker takes: the session, the mode and how many rooms may be picked. */
interface RoomSelectEntryPoint {
    class Params(
        @JvmField val sessionId: String,
        @JvmField val mode: RoomSelectMode,
        @JvmField val maxNumberOfRooms: Int,
    )

    /** Told of the picker's outcome; the node holds it among its plugins. */
    interface Callback : Plugin {
        /** The rooms picked, by id, when the user is done. */
        fun onRoomSelected(roomIds: List<String>)

        /** The user left the picker without picking. */
        fun onCancel()
    }
}

/** The picker is opened to forward messages or to share content. */
enum class RoomSelectMode { Forward, Share }
