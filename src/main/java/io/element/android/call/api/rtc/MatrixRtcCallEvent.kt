package io.element.android.call.api.rtc

/**
 * An event of a MatrixRTC call.
 */
public sealed interface MatrixRtcCallEvent {
    /**
     * memberId and userId are kept apart; participantCount is stored as given.
     */
    public data class ParticipantJoined(
        val memberId: String,
        val userId: String,
        val participantCount: Int,
    ) : MatrixRtcCallEvent

    public data class ParticipantLeft(
        val memberId: String,
        val participantCount: Int,
    ) : MatrixRtcCallEvent

    public data class HandRaised(
        val memberId: String,
    ) : MatrixRtcCallEvent

    /** keyIndex is negative while frames are not encrypted. */
    public data class FrameEncryption(
        val keyIndex: Int,
    ) : MatrixRtcCallEvent

    /** A media key from [sender] was rejected. */
    public data class KeyRejected(
        val sender: String,
        val rejection: MatrixRtcKeyRejection,
    ) : MatrixRtcCallEvent
}
