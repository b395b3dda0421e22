package io.element.android.call.api.rtc.id

import io.element.android.call.api.RemoteParticipantId

/** A remote participant, identified by their Matrix user id. */
public data class UserId(
    val value: String,
) : RemoteParticipantId
