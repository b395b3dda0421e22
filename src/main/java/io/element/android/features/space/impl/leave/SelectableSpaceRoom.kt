package io.element.android.features.space.impl.leave

/** A room of a space, and whether the user picked it (to leave it with the space, or, in manage mode, to remove it from the space). */
data class SelectableSpaceRoom(val roomId: String, val name: String, val isSelected: Boolean)
