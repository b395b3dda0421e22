package io.element.android.libraries.push.impl.notifications

/** A message to notify: in which session and room, its sender and text. */
data class NotifiableMessageEvent(
    val sessionId: String,
    val roomId: String,
    val eventId: String,
    val roomName: String,
    val senderName: String,
    val body: String,
)
