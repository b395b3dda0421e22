package org.gallarel.rustcomponents.sdk

sealed class MessageLikeEventContent {
    object CallAnswer : MessageLikeEventContent()
    object CallInvite : MessageLikeEventContent()
    data class RtcNotification(val `notificationType`: RtcNotificationType, val `expirationTs`: ULong, val `callIntent`: RtcCallIntent?) : MessageLikeEventContent()
    object CallHangup : MessageLikeEventContent()
    object CallCandidates : MessageLikeEventContent()
    object KeyVerificationReady : MessageLikeEventContent()
    object KeyVerificationStart : MessageLikeEventContent()
    object KeyVerificationCancel : MessageLikeEventContent()
    object KeyVerificationAccept : MessageLikeEventContent()
    object KeyVerificationKey : MessageLikeEventContent()
    object KeyVerificationMac : MessageLikeEventContent()
    object KeyVerificationDone : MessageLikeEventContent()
    data class Poll(val `question`: String) : MessageLikeEventContent()
    data class ReactionContent(val `relatedEventId`: String) : MessageLikeEventContent()
    object RoomEncrypted : MessageLikeEventContent()
    data class RoomMessage(val `messageType`: MessageType, val `inReplyToEventId`: String?) : MessageLikeEventContent()
    data class RoomRedaction(val `redactedEventId`: String?, val `reason`: String?) : MessageLikeEventContent()
    object Sticker : MessageLikeEventContent()
    object Beacon : MessageLikeEventContent()

    companion object
}
