/*
 * Pairs the current loading state with the TaskHandle of its update stream.
 */
package org.gallarel.rustcomponents.sdk

data class RoomListLoadingStateResult(
    var `state`: RoomListLoadingState,
    var `stateStream`: TaskHandle,
) {
    companion object
}
