/*
 * States of the room list service, as passed to RoomListServiceStateListener.onUpdate.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomListServiceState {
    INITIAL, SETTING_UP, RECOVERING, RUNNING, ERROR, TERMINATED;

    companion object
}
