/*
 * Converts StateEventType values to and from bytes. Each value is written as a 4-byte int tag from
 * 1 to 28 naming the variant, and only Custom follows the tag with a string handled by
 * FfiConverterTypePrivateString. write produces that layout, and read reverses it by branching on
 * the tag and then reading any payload. allocationSize predicts the size of write's output so the
 * caller can allocate the buffer before writing. The object holds no fields, so its three methods
 * depend only on agreeing with each other about tag numbers and payload order.
 */
package uniffi.ruma_events

import java.nio.ByteBuffer

public object FfiConverterTypeStateEventType: FfiConverterRustBuffer<StateEventType> {
  override fun read(buf: ByteBuffer): StateEventType {
      
      // Reading the tag advances the buffer past those 4 bytes, so Custom can read its string from
      // the same position; tag 13 yields RoomMember and touches no further bytes, while 0,
      // negative tags and anything above 28 reach the else branch and throw RuntimeException.
      return when(buf.getInt()) {
        1 -> StateEventType.PolicyRuleRoom
        2 -> StateEventType.PolicyRuleServer
        3 -> StateEventType.PolicyRuleUser
        4 -> StateEventType.RoomAvatar
        5 -> StateEventType.RoomCanonicalAlias
        6 -> StateEventType.RoomCreate
        7 -> StateEventType.RoomEncryption
        8 -> StateEventType.RoomGuestAccess
        9 -> StateEventType.RoomHistoryVisibility
        10 -> StateEventType.RoomImagePack
        11 -> StateEventType.RoomJoinRules
        12 -> StateEventType.RoomLanguage
        13 -> StateEventType.RoomMember
        14 -> StateEventType.RoomName
        15 -> StateEventType.RoomPinnedEvents
        16 -> StateEventType.RoomPolicy
        17 -> StateEventType.RoomPowerLevels
        18 -> StateEventType.RoomRetention
        19 -> StateEventType.RoomServerAcl
        20 -> StateEventType.RoomThirdPartyInvite
        21 -> StateEventType.RoomTombstone
        22 -> StateEventType.RoomTopic
        23 -> StateEventType.SpaceChild
        24 -> StateEventType.SpaceParent
        25 -> StateEventType.BeaconInfo
        26 -> StateEventType.CallMember
        // Custom is the only variant with a payload, so a Custom whose string encodes to 6 bytes
        // consumes 10 bytes in total.
        27 -> StateEventType.MemberHints
        28 -> StateEventType.Custom(
            FfiConverterTypePrivateString.read(buf),
            )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }
    
  }

  /**
   * Every variant is sized at 4 bytes for the tag, and Custom adds its encoded string size; this
   * must match what write puts into the buffer, or a buffer sized from it may be too small or too
   * large.
   */
  override fun allocationSize(value: StateEventType) = when(value) {
    is StateEventType.PolicyRuleRoom -> (
            4UL
            )
    is StateEventType.PolicyRuleServer -> (
            4UL
            )
    is StateEventType.PolicyRuleUser -> (
            4UL
            )
    is StateEventType.RoomAvatar -> (
            4UL
            )
    is StateEventType.RoomCanonicalAlias -> (
            4UL
            )
    is StateEventType.RoomCreate -> (
            4UL
            )
    is StateEventType.RoomEncryption -> (
            4UL
            )
    is StateEventType.RoomGuestAccess -> (
            4UL
            )
    is StateEventType.RoomHistoryVisibility -> (
            4UL
            )
    is StateEventType.RoomImagePack -> (
            4UL
            )
    is StateEventType.RoomJoinRules -> (
            4UL
            )
    is StateEventType.RoomLanguage -> (
            4UL
            )
    is StateEventType.RoomMember -> (
            4UL
            )
    is StateEventType.RoomName -> (
            4UL
            )
    is StateEventType.RoomPinnedEvents -> (
            4UL
            )
    is StateEventType.RoomPolicy -> (
            4UL
            )
    is StateEventType.RoomPowerLevels -> (
            4UL
            )
    is StateEventType.RoomRetention -> (
            4UL
            )
    is StateEventType.RoomServerAcl -> (
            4UL
            )
    is StateEventType.RoomThirdPartyInvite -> (
            4UL
            )
    is StateEventType.RoomTombstone -> (
            4UL
            )
    is StateEventType.RoomTopic -> (
            4UL
            )
    is StateEventType.SpaceChild -> (
            4UL
            )
    is StateEventType.SpaceParent -> (
            4UL
            )
    is StateEventType.BeaconInfo -> (
            4UL
            )
    is StateEventType.CallMember -> (
            4UL
            )
    is StateEventType.MemberHints -> (
            4UL
            )
    is StateEventType.Custom -> (
            4UL
            + FfiConverterTypePrivateString.allocationSize(value.v1)
            )
    }

  /**
   * Writes at the buffer's current position and advances it, so the caller must leave at least
   * allocationSize(value) bytes remaining; ByteBuffer.putInt throws BufferOverflowException when
   * fewer than 4 remain.
   */
  override fun write(value: StateEventType, buf: ByteBuffer) {
      when(value) {
        is StateEventType.PolicyRuleRoom -> {
            // Tags are 1-based and follow the same order as read's branches: PolicyRuleRoom is 1
            // here and 1 there, so a write followed by a read of the same bytes returns the same
            // variant.
            buf.putInt(1)
            Unit
        }
        is StateEventType.PolicyRuleServer -> {
            buf.putInt(2)
            Unit
        }
        is StateEventType.PolicyRuleUser -> {
            buf.putInt(3)
            Unit
        }
        is StateEventType.RoomAvatar -> {
            buf.putInt(4)
            Unit
        }
        is StateEventType.RoomCanonicalAlias -> {
            buf.putInt(5)
            Unit
        }
        is StateEventType.RoomCreate -> {
            buf.putInt(6)
            Unit
        }
        is StateEventType.RoomEncryption -> {
            buf.putInt(7)
            Unit
        }
        is StateEventType.RoomGuestAccess -> {
            buf.putInt(8)
            Unit
        }
        is StateEventType.RoomHistoryVisibility -> {
            buf.putInt(9)
            Unit
        }
        is StateEventType.RoomImagePack -> {
            buf.putInt(10)
            Unit
        }
        is StateEventType.RoomJoinRules -> {
            buf.putInt(11)
            Unit
        }
        is StateEventType.RoomLanguage -> {
            buf.putInt(12)
            Unit
        }
        is StateEventType.RoomMember -> {
            buf.putInt(13)
            Unit
        }
        is StateEventType.RoomName -> {
            buf.putInt(14)
            Unit
        }
        is StateEventType.RoomPinnedEvents -> {
            buf.putInt(15)
            Unit
        }
        is StateEventType.RoomPolicy -> {
            buf.putInt(16)
            Unit
        }
        is StateEventType.RoomPowerLevels -> {
            buf.putInt(17)
            Unit
        }
        is StateEventType.RoomRetention -> {
            buf.putInt(18)
            Unit
        }
        is StateEventType.RoomServerAcl -> {
            buf.putInt(19)
            Unit
        }
        is StateEventType.RoomThirdPartyInvite -> {
            buf.putInt(20)
            Unit
        }
        is StateEventType.RoomTombstone -> {
            buf.putInt(21)
            Unit
        }
        is StateEventType.RoomTopic -> {
            buf.putInt(22)
            Unit
        }
        is StateEventType.SpaceChild -> {
            buf.putInt(23)
            Unit
        }
        is StateEventType.SpaceParent -> {
            buf.putInt(24)
            Unit
        }
        is StateEventType.BeaconInfo -> {
            buf.putInt(25)
            Unit
        }
        is StateEventType.CallMember -> {
            buf.putInt(26)
            Unit
        }
        is StateEventType.MemberHints -> {
            buf.putInt(27)
            Unit
        }
        is StateEventType.Custom -> {
            // Tag 28 is written before the string so that read picks the Custom branch before it
            // consumes the string bytes.
            buf.putInt(28)
            FfiConverterTypePrivateString.write(value.v1, buf)
            Unit
        }
    }
  }


}
