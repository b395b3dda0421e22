/*
 * An event type as either a message-like or a state type from uniffi.ruma_events.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

sealed class FfiTimelineEventType {
    data class MessageLike(val `value`: MessageLikeEventType) : FfiTimelineEventType()
    data class State(val `value`: StateEventType) : FfiTimelineEventType()

    companion object
}
