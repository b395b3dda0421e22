package org.gallarel.rtc

/**
 * Something that happened in a media session.
 */
sealed class FfiCallEvent {
    data class ParticipantJoined(val `memberId`: String, val `userId`: String, val `participantCount`: UInt) : FfiCallEvent() {
        companion object
    }

    data class ParticipantLeft(val `memberId`: String, val `participantCount`: UInt) : FfiCallEvent() {
        companion object
    }

    data class KeyRejected(val `sender`: String, val `rejection`: FfiKeyRejection) : FfiCallEvent() {
        companion object
    }

    data class FrameEncryption(val `memberId`: String, val `diagnostic`: FfiFrameEncryptionDiagnostic) : FfiCallEvent() {
        companion object
    }

    companion object
}
