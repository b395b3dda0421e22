package io.element.android.libraries.matrix.ui.model

/** A room offered in the room picker. */
data class SelectRoomInfo(val roomId: String)
