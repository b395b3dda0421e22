/*
 * Declares the notification-settings operations as suspend functions, except setDelegate, which is
 * a plain call. Reads and writes come in matching pairs, such as isCallEnabled and setCallEnabled,
 * or getDefaultRoomNotificationMode and setDefaultRoomNotificationMode. The isEncrypted and
 * isOneToOne flags pick which kind of room a default mode applies to.
 */
package org.gallarel.rustcomponents.sdk

public interface NotificationSettingsInterface {
    suspend fun `canHomeserverPushEncryptedEventToDevice`(): kotlin.Boolean

    suspend fun `canPushEncryptedEventToDevice`(): kotlin.Boolean

    suspend fun `containsKeywordsRules`(): kotlin.Boolean

    /**
     * Takes the same isEncrypted and isOneToOne pair as setDefaultRoomNotificationMode, so a value
     * written with one pair is read back with that pair.
     */
    suspend fun `getDefaultRoomNotificationMode`(`isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean): RoomNotificationMode

    suspend fun `getRawPushRules`(): kotlin.String

    suspend fun `getRoomNotificationSettings`(`roomId`: kotlin.String, `isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean): RoomNotificationSettings

    /**
     * enabled is nullable, so callers can pass true, false or null rather than being forced to
     * pick one of two filters.
     */
    suspend fun `getRoomsWithUserDefinedRules`(`enabled`: kotlin.Boolean?): List<kotlin.String>

    suspend fun `getUserDefinedRoomNotificationMode`(`roomId`: kotlin.String): RoomNotificationMode

    suspend fun `isCallEnabled`(): kotlin.Boolean

    suspend fun `isInviteForMeEnabled`(): kotlin.Boolean

    suspend fun `isRoomMentionEnabled`(): kotlin.Boolean

    suspend fun `isUserMentionEnabled`(): kotlin.Boolean

    suspend fun `restoreDefaultRoomNotificationMode`(`roomId`: kotlin.String)

    suspend fun `setCallEnabled`(`enabled`: kotlin.Boolean)

    /**
     * Takes a rule id, its kind, and lists of actions and conditions. Empty lists are allowed by
     * the signature.
     */
    suspend fun `setCustomPushRule`(`ruleId`: kotlin.String, `ruleKind`: RuleKind, `actions`: List<Action>, `conditions`: List<PushCondition>)

    suspend fun `setDefaultRoomNotificationMode`(`isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean, `mode`: RoomNotificationMode)

    suspend fun `setInviteForMeEnabled`(`enabled`: kotlin.Boolean)

    suspend fun `setRoomMentionEnabled`(`enabled`: kotlin.Boolean)

    suspend fun `setRoomNotificationMode`(`roomId`: kotlin.String, `mode`: RoomNotificationMode)

    suspend fun `setUserMentionEnabled`(`enabled`: kotlin.Boolean)

    suspend fun `unmuteRoom`(`roomId`: kotlin.String, `isEncrypted`: kotlin.Boolean, `isOneToOne`: kotlin.Boolean)

    /**
     * Non-suspending, and takes null, so a delegate can be cleared as well as set.
     */
    fun `setDelegate`(`delegate`: NotificationSettingsDelegate?)

    companion object
}
