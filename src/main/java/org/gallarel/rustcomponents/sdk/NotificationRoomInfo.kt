package org.gallarel.rustcomponents.sdk

data class NotificationRoomInfo(
    var `displayName`: kotlin.String,
    var `avatarUrl`: kotlin.String?,
) {
    companion object
}
