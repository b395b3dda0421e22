/*
 * Models message-like event content as a sealed class, and converts the two call enums it uses to
 * and from byte buffers. RtcNotificationType is written as a 4-byte int equal to its ordinal plus
 * one. The optional RtcCallIntent converter writes that same encoding inline, behind a one-byte
 * presence flag, without delegating to another converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// The content of a message-like event, by event type; only some types carry their fields.
sealed class MessageLikeEventContent {
    object CallAnswer : MessageLikeEventContent()
    object CallInvite : MessageLikeEventContent()
    /**
     * expirationTs is unsigned and callIntent may be null; the two enums below are the types of
     * this case's fields.
     */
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

// Whether a call notification rings the receiving devices or only notifies them.
enum class RtcNotificationType {
    RING, NOTIFICATION;

    companion object
}

// Whether a call is started or joined with audio only or with video.
enum class RtcCallIntent {
    AUDIO, VIDEO;

    companion object
}

public object FfiConverterTypeRtcNotificationType : FfiConverterRustBuffer<RtcNotificationType> {
    override fun read(buf: ByteBuffer) = try {
        // RING is read from 1 and NOTIFICATION from 2; any other int is out of range and is
        // rethrown as a RuntimeException.
        RtcNotificationType.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RtcNotificationType) = 4UL

    override fun write(value: RtcNotificationType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

public object FfiConverterOptionalTypeRtcCallIntent : FfiConverterRustBuffer<RtcCallIntent?> {
    /**
     * The flag is read before the int, so a null costs one byte. Any nonzero flag counts as
     * present and is followed by the 4-byte value.
     */
    override fun read(buf: ByteBuffer): RtcCallIntent? = if (buf.get().toInt() == 0) null else try {
        RtcCallIntent.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    /**
     * A present value costs 5 bytes: the flag byte plus the 4-byte int. For example, VIDEO is
     * written as 1 and then 2.
     */
    override fun allocationSize(value: RtcCallIntent?) = if (value == null) 1UL else 5UL

    override fun write(value: RtcCallIntent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            buf.putInt(value.ordinal + 1)
        }
    }
}
