/*
 * Encodes each MessageLikeEventContent variant as a 4-byte Int tag from 1 to 19. Only
 * RtcNotification, Poll, ReactionContent, RoomMessage and RoomRedaction add fields after the tag,
 * and those fields go through nested converters. The three methods share no state and agree only
 * through matching tag numbers and field orders, so a change to one must be mirrored in the other
 * two.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMessageLikeEventContent: FfiConverterRustBuffer<MessageLikeEventContent> {
    override fun read(buf: ByteBuffer): MessageLikeEventContent {
        // The tag is read first, and the rest of the buffer is read only as the chosen variant
        // needs, so variants with no fields consume exactly 4 bytes.
        return when(buf.getInt()) {
            1 -> MessageLikeEventContent.CallAnswer
            2 -> MessageLikeEventContent.CallInvite
            // Three fields are read in order: notification type, the ULong expiration timestamp,
            // then an optional call intent. The tag-3 branch of write uses the same order.
            3 -> MessageLikeEventContent.RtcNotification(
                FfiConverterTypeRtcNotificationType.read(buf),
                FfiConverterULong.read(buf),
                FfiConverterOptionalTypeRtcCallIntent.read(buf),
                )
            // Numbering is not grouped by kind: CallHangup and CallCandidates are 4 and 5, after
            // RtcNotification. Tags must therefore be checked against write rather than inferred
            // from position.
            4 -> MessageLikeEventContent.CallHangup
            5 -> MessageLikeEventContent.CallCandidates
            6 -> MessageLikeEventContent.KeyVerificationReady
            7 -> MessageLikeEventContent.KeyVerificationStart
            8 -> MessageLikeEventContent.KeyVerificationCancel
            9 -> MessageLikeEventContent.KeyVerificationAccept
            10 -> MessageLikeEventContent.KeyVerificationKey
            11 -> MessageLikeEventContent.KeyVerificationMac
            12 -> MessageLikeEventContent.KeyVerificationDone
            13 -> MessageLikeEventContent.Poll(
                FfiConverterString.read(buf),
                )
            14 -> MessageLikeEventContent.ReactionContent(
                FfiConverterString.read(buf),
                )
            15 -> MessageLikeEventContent.RoomEncrypted
            // The message type comes before the optional reply target, and how far the buffer
            // advances depends on both nested encodings.
            16 -> MessageLikeEventContent.RoomMessage(
                FfiConverterTypeMessageType.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            // Both fields use the same converter type, so only their position tells them apart:
            // the redacted event ID comes first, then the reason.
            17 -> MessageLikeEventContent.RoomRedaction(
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            18 -> MessageLikeEventContent.Sticker
            // Beacon is the highest tag. Any other value, such as 0, 20 or a negative Int, reaches
            // else and throws, leaving the buffer 4 bytes further on.
            19 -> MessageLikeEventContent.Beacon
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each field-free variant is exactly the 4 tag bytes. A RoomRedaction, for example, is 4 plus
     * two optional-string sizes, matching the two writes in its write branch.
     */
    override fun allocationSize(value: MessageLikeEventContent) = when(value) {
        is MessageLikeEventContent.CallAnswer -> 4UL
        is MessageLikeEventContent.CallInvite -> 4UL
        is MessageLikeEventContent.RtcNotification -> (
            4UL
            + FfiConverterTypeRtcNotificationType.allocationSize(value.notificationType)
            + FfiConverterULong.allocationSize(value.expirationTs)
            + FfiConverterOptionalTypeRtcCallIntent.allocationSize(value.callIntent)
        )
        is MessageLikeEventContent.CallHangup -> 4UL
        is MessageLikeEventContent.CallCandidates -> 4UL
        is MessageLikeEventContent.KeyVerificationReady -> 4UL
        is MessageLikeEventContent.KeyVerificationStart -> 4UL
        is MessageLikeEventContent.KeyVerificationCancel -> 4UL
        is MessageLikeEventContent.KeyVerificationAccept -> 4UL
        is MessageLikeEventContent.KeyVerificationKey -> 4UL
        is MessageLikeEventContent.KeyVerificationMac -> 4UL
        is MessageLikeEventContent.KeyVerificationDone -> 4UL
        is MessageLikeEventContent.Poll -> (
            4UL
            + FfiConverterString.allocationSize(value.question)
        )
        is MessageLikeEventContent.ReactionContent -> (
            4UL
            + FfiConverterString.allocationSize(value.relatedEventId)
        )
        is MessageLikeEventContent.RoomEncrypted -> 4UL
        is MessageLikeEventContent.RoomMessage -> (
            4UL
            + FfiConverterTypeMessageType.allocationSize(value.messageType)
            + FfiConverterOptionalString.allocationSize(value.inReplyToEventId)
        )
        is MessageLikeEventContent.RoomRedaction -> (
            4UL
            + FfiConverterOptionalString.allocationSize(value.redactedEventId)
            + FfiConverterOptionalString.allocationSize(value.reason)
        )
        is MessageLikeEventContent.Sticker -> 4UL
        is MessageLikeEventContent.Beacon -> 4UL
    }

    override fun write(value: MessageLikeEventContent, buf: ByteBuffer) {
        // The .let after this when makes it an expression, so the compiler requires a branch for
        // every variant. Each branch ends in Unit so that all branches share one result type.
        when(value) {
            is MessageLikeEventContent.CallAnswer -> {
                buf.putInt(1)
                Unit
            }
            is MessageLikeEventContent.CallInvite -> {
                buf.putInt(2)
                Unit
            }
            is MessageLikeEventContent.RtcNotification -> {
                // The tag must come before the fields, because read chooses the variant, and so
                // how many fields follow, from the first 4 bytes.
                buf.putInt(3)
                FfiConverterTypeRtcNotificationType.write(value.notificationType, buf)
                FfiConverterULong.write(value.expirationTs, buf)
                FfiConverterOptionalTypeRtcCallIntent.write(value.callIntent, buf)
                Unit
            }
            is MessageLikeEventContent.CallHangup -> {
                buf.putInt(4)
                Unit
            }
            is MessageLikeEventContent.CallCandidates -> {
                buf.putInt(5)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationReady -> {
                buf.putInt(6)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationStart -> {
                buf.putInt(7)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationCancel -> {
                buf.putInt(8)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationAccept -> {
                buf.putInt(9)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationKey -> {
                buf.putInt(10)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationMac -> {
                buf.putInt(11)
                Unit
            }
            is MessageLikeEventContent.KeyVerificationDone -> {
                buf.putInt(12)
                Unit
            }
            is MessageLikeEventContent.Poll -> {
                buf.putInt(13)
                FfiConverterString.write(value.question, buf)
                Unit
            }
            is MessageLikeEventContent.ReactionContent -> {
                buf.putInt(14)
                FfiConverterString.write(value.relatedEventId, buf)
                Unit
            }
            is MessageLikeEventContent.RoomEncrypted -> {
                buf.putInt(15)
                Unit
            }
            is MessageLikeEventContent.RoomMessage -> {
                // Tag 16 is followed by the message type and then the optional reply ID, the same
                // order read uses at tag 16.
                buf.putInt(16)
                FfiConverterTypeMessageType.write(value.messageType, buf)
                FfiConverterOptionalString.write(value.inReplyToEventId, buf)
                Unit
            }
            is MessageLikeEventContent.RoomRedaction -> {
                buf.putInt(17)
                FfiConverterOptionalString.write(value.redactedEventId, buf)
                FfiConverterOptionalString.write(value.reason, buf)
                Unit
            }
            is MessageLikeEventContent.Sticker -> {
                buf.putInt(18)
                Unit
            }
            is MessageLikeEventContent.Beacon -> {
                buf.putInt(19)
                Unit
            }
        }.let { }
    }

}
