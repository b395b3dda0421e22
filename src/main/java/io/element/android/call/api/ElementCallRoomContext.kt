package io.element.android.call.api

/** What the call shows of its room. */
public data class ElementCallRoomContext(
    val displayName: String?,
    val isDm: Boolean,
    val members: Map<RemoteParticipantId, ElementCallRoomMember>,
)
