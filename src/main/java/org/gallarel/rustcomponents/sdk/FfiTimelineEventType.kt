package org.gallarel.rustcomponents.sdk

sealed class FfiTimelineEventType {
    data class MessageLike(val `value`: MessageLikeEventType) : FfiTimelineEventType()
    data class State(val `value`: StateEventType) : FfiTimelineEventType()

    companion object
}
