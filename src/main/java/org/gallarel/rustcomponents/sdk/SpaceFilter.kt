package org.gallarel.rustcomponents.sdk

data class SpaceFilter(
    var `spaceRoom`: SpaceRoom,
    var `level`: UByte,
    var `descendants`: List<String>,
) {
    companion object
}
