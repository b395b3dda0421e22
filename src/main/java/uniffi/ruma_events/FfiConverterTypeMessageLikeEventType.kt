package uniffi.ruma_events

import java.nio.ByteBuffer

/**
 * Converts MessageLikeEventType to and from a RustBuffer as a 4-byte variant tag plus fields. Only
 * Custom has a field. Each tag is fixed by its position in these when blocks. If a variant's
 * number changes in read but not in write, or the other way round, its values come back as a
 * different variant or fail to read.
 */
public object FfiConverterTypeMessageLikeEventType: FfiConverterRustBuffer<MessageLikeEventType> {
    override fun read(buf: ByteBuffer): MessageLikeEventType {
        
            // Valid tags are 1 to 40. Anything else, including 0 and negative numbers, throws
            // after the tag has been consumed, so the buffer is no longer at the start of the
            // value.
            return when(buf.getInt()) {
            1 -> MessageLikeEventType.Audio
            2 -> MessageLikeEventType.CallAnswer
            3 -> MessageLikeEventType.CallInvite
            4 -> MessageLikeEventType.CallHangup
            5 -> MessageLikeEventType.CallCandidates
            6 -> MessageLikeEventType.CallNegotiate
            7 -> MessageLikeEventType.CallReject
            8 -> MessageLikeEventType.CallSdpStreamMetadataChanged
            9 -> MessageLikeEventType.CallSelectAnswer
            10 -> MessageLikeEventType.Emote
            // Encrypted (11) and RoomEncrypted (31) have separate tags. A value that is written
            // and read back stays whichever of the two it was.
            11 -> MessageLikeEventType.Encrypted
            12 -> MessageLikeEventType.File
            13 -> MessageLikeEventType.Image
            // The key verification tags 14 to 20 follow this list's order, which is not the order
            // of the verification steps. For example, Cancel is 16 and comes before Accept at 17.
            14 -> MessageLikeEventType.KeyVerificationReady
            15 -> MessageLikeEventType.KeyVerificationStart
            16 -> MessageLikeEventType.KeyVerificationCancel
            17 -> MessageLikeEventType.KeyVerificationAccept
            18 -> MessageLikeEventType.KeyVerificationKey
            19 -> MessageLikeEventType.KeyVerificationMac
            20 -> MessageLikeEventType.KeyVerificationDone
            21 -> MessageLikeEventType.Location
            22 -> MessageLikeEventType.Message
            // Stable and unstable poll variants alternate with distinct tags from 23 to 28.
            // PollStart (23) never reads back as UnstablePollStart (24).
            23 -> MessageLikeEventType.PollStart
            24 -> MessageLikeEventType.UnstablePollStart
            25 -> MessageLikeEventType.PollResponse
            26 -> MessageLikeEventType.UnstablePollResponse
            27 -> MessageLikeEventType.PollEnd
            28 -> MessageLikeEventType.UnstablePollEnd
            29 -> MessageLikeEventType.Beacon
            30 -> MessageLikeEventType.Reaction
            31 -> MessageLikeEventType.RoomEncrypted
            // Message (22) and RoomMessage (32) are distinct tags as well, so the two are never
            // merged when read back.
            32 -> MessageLikeEventType.RoomMessage
            33 -> MessageLikeEventType.RoomRedaction
            34 -> MessageLikeEventType.Sticker
            35 -> MessageLikeEventType.Video
            36 -> MessageLikeEventType.Voice
            // CallNotify (37) and RtcNotification (38) are separate variants with their own tags,
            // and neither maps onto the other.
            37 -> MessageLikeEventType.CallNotify
            38 -> MessageLikeEventType.RtcNotification
            39 -> MessageLikeEventType.RtcDecline
            // Custom is the only variant with a payload. After tag 40 comes an 8-byte
            // PrivateString handle, which must be read immediately.
            40 -> MessageLikeEventType.Custom(
                FfiConverterTypePrivateString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    /**
     * This must equal what write emits: 4 bytes for every unit variant and 4 + 8 = 12 for Custom.
     * If a buffer is sized from an undercount, the write of Custom's handle runs out of room.
     */
    override fun allocationSize(value: MessageLikeEventType) = when(value) {
        is MessageLikeEventType.Audio -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallAnswer -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallInvite -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallHangup -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallCandidates -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallNegotiate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallReject -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallSdpStreamMetadataChanged -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallSelectAnswer -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Emote -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Encrypted -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.File -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Image -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationReady -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationStart -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationCancel -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationAccept -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationKey -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationMac -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.KeyVerificationDone -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Location -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Message -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.PollStart -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.UnstablePollStart -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.PollResponse -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.UnstablePollResponse -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.PollEnd -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.UnstablePollEnd -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Beacon -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Reaction -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.RoomEncrypted -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.RoomMessage -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.RoomRedaction -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Sticker -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Video -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Voice -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.CallNotify -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.RtcNotification -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.RtcDecline -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is MessageLikeEventType.Custom -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypePrivateString.allocationSize(value.v1)
        )
    }

    /**
     * Each tag here mirrors read one for one. Changing a number on this side alone makes the value
     * decode as another variant.
     */
    override fun write(value: MessageLikeEventType, buf: ByteBuffer) {
        when(value) {
            is MessageLikeEventType.Audio -> {
                buf.putInt(1)
                Unit
            }
            is MessageLikeEventType.CallAnswer -> {
                buf.putInt(2)
                Unit
            }
            is MessageLikeEventType.CallInvite -> {
                buf.putInt(3)
                Unit
            }
            is MessageLikeEventType.CallHangup -> {
                buf.putInt(4)
                Unit
            }
            is MessageLikeEventType.CallCandidates -> {
                buf.putInt(5)
                Unit
            }
            is MessageLikeEventType.CallNegotiate -> {
                buf.putInt(6)
                Unit
            }
            is MessageLikeEventType.CallReject -> {
                buf.putInt(7)
                Unit
            }
            is MessageLikeEventType.CallSdpStreamMetadataChanged -> {
                buf.putInt(8)
                Unit
            }
            is MessageLikeEventType.CallSelectAnswer -> {
                buf.putInt(9)
                Unit
            }
            is MessageLikeEventType.Emote -> {
                buf.putInt(10)
                Unit
            }
            is MessageLikeEventType.Encrypted -> {
                buf.putInt(11)
                Unit
            }
            is MessageLikeEventType.File -> {
                buf.putInt(12)
                Unit
            }
            is MessageLikeEventType.Image -> {
                buf.putInt(13)
                Unit
            }
            is MessageLikeEventType.KeyVerificationReady -> {
                buf.putInt(14)
                Unit
            }
            is MessageLikeEventType.KeyVerificationStart -> {
                buf.putInt(15)
                Unit
            }
            is MessageLikeEventType.KeyVerificationCancel -> {
                buf.putInt(16)
                Unit
            }
            is MessageLikeEventType.KeyVerificationAccept -> {
                buf.putInt(17)
                Unit
            }
            is MessageLikeEventType.KeyVerificationKey -> {
                buf.putInt(18)
                Unit
            }
            is MessageLikeEventType.KeyVerificationMac -> {
                buf.putInt(19)
                Unit
            }
            is MessageLikeEventType.KeyVerificationDone -> {
                buf.putInt(20)
                Unit
            }
            is MessageLikeEventType.Location -> {
                buf.putInt(21)
                Unit
            }
            is MessageLikeEventType.Message -> {
                buf.putInt(22)
                Unit
            }
            is MessageLikeEventType.PollStart -> {
                buf.putInt(23)
                Unit
            }
            is MessageLikeEventType.UnstablePollStart -> {
                buf.putInt(24)
                Unit
            }
            is MessageLikeEventType.PollResponse -> {
                buf.putInt(25)
                Unit
            }
            is MessageLikeEventType.UnstablePollResponse -> {
                buf.putInt(26)
                Unit
            }
            is MessageLikeEventType.PollEnd -> {
                buf.putInt(27)
                Unit
            }
            is MessageLikeEventType.UnstablePollEnd -> {
                buf.putInt(28)
                Unit
            }
            is MessageLikeEventType.Beacon -> {
                buf.putInt(29)
                Unit
            }
            is MessageLikeEventType.Reaction -> {
                buf.putInt(30)
                Unit
            }
            is MessageLikeEventType.RoomEncrypted -> {
                buf.putInt(31)
                Unit
            }
            is MessageLikeEventType.RoomMessage -> {
                buf.putInt(32)
                Unit
            }
            is MessageLikeEventType.RoomRedaction -> {
                buf.putInt(33)
                Unit
            }
            is MessageLikeEventType.Sticker -> {
                buf.putInt(34)
                Unit
            }
            is MessageLikeEventType.Video -> {
                buf.putInt(35)
                Unit
            }
            is MessageLikeEventType.Voice -> {
                buf.putInt(36)
                Unit
            }
            is MessageLikeEventType.CallNotify -> {
                buf.putInt(37)
                Unit
            }
            is MessageLikeEventType.RtcNotification -> {
                buf.putInt(38)
                Unit
            }
            is MessageLikeEventType.RtcDecline -> {
                buf.putInt(39)
                Unit
            }
            is MessageLikeEventType.Custom -> {
                buf.putInt(40)
                // The handle goes straight after the tag, where read looks for it. lower supplies
                // a cloned handle, so this value keeps its own.
                FfiConverterTypePrivateString.write(value.v1, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression which will fail to compile if any match arms are missed */ }
    }
}
