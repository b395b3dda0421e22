/*
 * Has two states: Idle with an end-reached flag, or Loading with nothing.
 */
package uniffi.matrix_sdk_ui

sealed class SpaceRoomListPaginationState {
    data class Idle(val `endReached`: Boolean) : SpaceRoomListPaginationState()
    object Loading : SpaceRoomListPaginationState()

    companion object
}
