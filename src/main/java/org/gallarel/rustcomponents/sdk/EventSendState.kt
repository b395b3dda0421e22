package org.gallarel.rustcomponents.sdk

sealed class EventSendState {
    data class NotSentYet(val `progress`: MediaUploadProgress?) : EventSendState()
    data class SendingFailed(val `error`: QueueWedgeError, val `isRecoverable`: Boolean) : EventSendState()
    data class Sent(val `eventId`: String) : EventSendState()

    companion object
}
