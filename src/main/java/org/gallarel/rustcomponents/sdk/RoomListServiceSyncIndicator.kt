/*
 * Show or hide, as passed to RoomListServiceSyncIndicatorListener.onUpdate.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomListServiceSyncIndicator {
    SHOW, HIDE;

    companion object
}
