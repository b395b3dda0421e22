package io.element.android.libraries.matrix.ui.model

/** A room offered in the room picker, with its display name when known. */
data class SelectRoomInfo(val roomId: String, val name: String? = null) {
    /** What the picker shows for the room. */
    val label: String get() = name ?: roomId
}
