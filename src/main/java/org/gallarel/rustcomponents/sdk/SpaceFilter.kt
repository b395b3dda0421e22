package org.gallarel.rustcomponents.sdk

// A space to filter the room list by: the space, its depth below the top-level spaces and the ids of the rooms under it.
data class SpaceFilter(
    var `spaceRoom`: SpaceRoom,
    var `level`: UByte,
    var `descendants`: List<String>,
) {
    companion object
}
