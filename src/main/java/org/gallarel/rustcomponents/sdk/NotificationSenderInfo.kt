package org.gallarel.rustcomponents.sdk

data class NotificationSenderInfo(
    var `displayName`: kotlin.String?,
    var `avatarUrl`: kotlin.String?,
) {
    companion object
}
