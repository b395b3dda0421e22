package io.element.android.features.space.impl.leave

/** A room of the space being left, and whether the user chose to leave it too. */
data class SelectableSpaceRoom(val name: String, val isSelected: Boolean)
