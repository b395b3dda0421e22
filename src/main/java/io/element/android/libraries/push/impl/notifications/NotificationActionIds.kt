package io.element.android.libraries.push.impl.notifications

import io.element.android.libraries.core.meta.BuildMeta

// The intent actions of the notifications' buttons, named after the build's application id.
class NotificationActionIds(private val buildMeta: BuildMeta) {
    val markRoomRead = "${buildMeta.applicationId}.NotificationActions.MARK_ROOM_READ_ACTION"
    val smartReply = "${buildMeta.applicationId}.NotificationActions.SMART_REPLY_ACTION"
    val dismissRoom = "${buildMeta.applicationId}.NotificationActions.DISMISS_ROOM_NOTIF_ACTION"
}
