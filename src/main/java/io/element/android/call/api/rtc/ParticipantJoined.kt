package io.element.android.call.api.rtc

/**
 * memberId and userId are kept apart; participantCount is stored as given.
 */
internal data class ParticipantJoined(
    val memberId: String,
    val userId: String,
    val participantCount: Int,
) : MatrixRtcCallEvent
