/*
 * Lists the known state event kinds as singleton objects, and adds Custom for any other kind,
 * carried as a PrivateString handle.
 */
package uniffi.ruma_events

sealed class StateEventType {
    object PolicyRuleRoom : StateEventType()
    object PolicyRuleServer : StateEventType()
    object PolicyRuleUser : StateEventType()
    object RoomAvatar : StateEventType()
    object RoomCanonicalAlias : StateEventType()
    object RoomCreate : StateEventType()
    object RoomEncryption : StateEventType()
    object RoomGuestAccess : StateEventType()
    object RoomHistoryVisibility : StateEventType()
    object RoomImagePack : StateEventType()
    object RoomJoinRules : StateEventType()
    object RoomLanguage : StateEventType()
    object RoomMember : StateEventType()
    object RoomName : StateEventType()
    object RoomPinnedEvents : StateEventType()
    object RoomPolicy : StateEventType()
    object RoomPowerLevels : StateEventType()
    object RoomRetention : StateEventType()
    object RoomServerAcl : StateEventType()
    object RoomThirdPartyInvite : StateEventType()
    object RoomTombstone : StateEventType()
    object RoomTopic : StateEventType()
    object SpaceChild : StateEventType()
    object SpaceParent : StateEventType()
    object BeaconInfo : StateEventType()
    object CallMember : StateEventType()
    object MemberHints : StateEventType()
    /**
     * Custom equality compares the PrivateString instances by identity, since the PrivateString
     * class shown has no equals. Two separate handles are therefore unequal. Closing the
     * PrivateString is left to whoever holds it.
     */
    data class Custom(val `v1`: PrivateString) : StateEventType()

    companion object
}
