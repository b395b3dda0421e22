package io.element.android.features.space.impl.root

/** What the space screen shows: in manage mode the rooms are edited instead of browsed. */
data class SpaceState(val isManageMode: Boolean)
