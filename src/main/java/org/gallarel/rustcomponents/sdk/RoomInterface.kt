package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.RoomMemberRole
import uniffi.matrix_sdk.RoomPowerLevelChanges
import uniffi.matrix_sdk_base.EncryptionState
import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

/**
 * Suspend members must be called from a coroutine, while the others return synchronously.
 * Overriding members cannot redeclare the default values declared here, so the null defaults for
 * requestConfigOverride apply whenever calls go through this interface type.
 */
interface RoomInterface {
    suspend fun `activeHumanMemberIds`(): List<String>

    suspend fun `activeHumanMemberIdsNoSync`(): List<String>

    /**
     * Counts are ULong, so they are never negative. toLong() wraps values above Long.MAX_VALUE to
     * negative numbers.
     */
    fun `activeMembersCount`(): ULong

    fun `activeRoomCallParticipants`(): List<String>

    /**
     * Returns the room alternative aliases.
     */
    fun `alternativeAliases`(): List<String>

    suspend fun `applyPowerLevelChanges`(`changes`: RoomPowerLevelChanges)

    /**
     * Returns the room avatar url if found and if synced.
     */
    fun `avatarUrl`(): String?

    suspend fun `banUser`(
        `userId`: String,
        `reason`: String?,
    )

    /**
     * Returns the canonical alias for the room, if any.
     */
    fun `canonicalAlias`(): String?

    suspend fun `clearComposerDraft`(`threadRoot`: String?)

    /**
     * Decline an incoming call.
     *
     * - `rtcNotificationEventId` -- The event id of the call notification being declined.
     */
    suspend fun `declineCall`(`rtcNotificationEventId`: String)

    suspend fun `discardRoomKey`()

    /**
     * Returns the room display name if found and if synced.
     */
    fun `displayName`(): String

    suspend fun `edit`(
        `eventId`: String,
        `newContent`: RoomMessageEventContentWithoutRelation,
    )

    suspend fun `enableEncryption`()

    fun `enableSendQueue`(`enable`: Boolean)

    fun `encryptionState`(): EncryptionState

    /**
     * Returns null as a normal result, so callers must handle it rather than expect an exception.
     */
    suspend fun `fetchThreadSubscription`(`threadRootEventId`: String): ThreadSubscription?

    suspend fun `forget`()

    suspend fun `getPowerLevels`(): RoomPowerLevels

    suspend fun `getRoomVisibility`(): RoomVisibility

    fun `hasActiveRoomCall`(): Boolean

    /**
     * Get the heroes for this room.
     */
    suspend fun `heroes`(): List<RoomHero>

    fun `id`(): String

    /**
     * Ignore the trust state of the given devices and resend the event behind the send handle.
     *
     * - `devices` - Map from user ID to devices ID
     */
    suspend fun `ignoreDeviceTrustAndResend`(
        `devices`: Map<String, List<String>>,
        `sendHandle`: SendHandle,
    )

    suspend fun `ignoreUser`(`userId`: String)

    suspend fun `inviteUserById`(`userId`: String)

    fun `invitedMembersCount`(): ULong

    /**
     * Returns information about who invited the user to the room, if available.
     */
    suspend fun `inviter`(): RoomMember?

    /**
     * Returns true if the room is a direct message.
     */
    suspend fun `isDirect`(): Boolean

    /**
     * Returns true if the room has encryption enabled
     */
    suspend fun `isEncrypted`(): Boolean

    /**
     * Returns true if the room is public
     */
    fun `isPublic`(): Boolean?

    /**
     * Returns whether the send queue is enabled for this room.
     */
    fun `isSendQueueEnabled`(): Boolean

    fun `isSpace`(): Boolean

    suspend fun `join`()

    fun `joinedMembersCount`(): ULong

    suspend fun `kickUser`(
        `userId`: String,
        `reason`: String?,
    )

    /**
     * Get the latest encryption state for this room.
     */
    suspend fun `latestEncryptionState`(): EncryptionState

    /**
     * Fetch the latest event.
     */
    suspend fun `latestEvent`(): LatestEventValue

    suspend fun `leave`()

    suspend fun `liveLocationsObserver`(): LiveLocationsObserver

    suspend fun `loadComposerDraft`(`threadRoot`: String?): ComposerDraft?

    /**
     * Load an event with the given ID from the cache, if available; fetch it from the server
     * otherwise.
     */
    suspend fun `loadOrFetchEvent`(`eventId`: String): TimelineEvent

    suspend fun `loadOrFetchEventWithRelations`(
        `eventId`: String,
        `relationFilter`: List<RelationType>,
    ): EventWithRelations

    /**
     * Load the latest read-receipt for this user in this room, for a given receipt type in
     * the given thread.
     *
     * This may return None if we don't have any information on the user's read-receipt.
     */
    suspend fun `loadUserReceipt`(
        `receiptType`: ReceiptType,
        `thread`: ReceiptThread,
        `userId`: String,
    ): UserReceipt?

    /**
     * Set the fully-read marker of the room to the given event.
     */
    suspend fun `markAsFullyReadUnchecked`(`eventId`: String)

    /**
     * Mark a room as read, by attaching a read receipt on the latest event.
     *
     * @param receiptType The type of receipt to send.
     */
    suspend fun `markAsRead`(`receiptType`: ReceiptType)

    suspend fun `matrixToEventPermalink`(`eventId`: String): String

    /**
     * Get the `matrix.to` permalink of the room.
     */
    suspend fun `matrixToPermalink`(): String

    suspend fun `member`(`userId`: String): RoomMember

    suspend fun `memberAvatarUrl`(`userId`: String): String?

    suspend fun `memberDisplayName`(`userId`: String): String?

    suspend fun `memberWithSenderInfo`(`userId`: String): RoomMemberWithSenderInfo

    suspend fun `members`(): RoomMembersIterator

    suspend fun `membersNoSync`(): RoomMembersIterator

    /**
     * Returns the cached membership of the current user in this room.
     */
    fun `membership`(): Membership

    /**
     * Get the owned user id associated with the current room
     */
    fun `ownUserId`(): String

    fun `predecessorRoom`(): PredecessorRoom?

    suspend fun `previewRoom`(`via`: List<String>): RoomPreview

    /**
     * Try to add the given alias to this room's directory.
     *
     * Returns true if it was successful, false otherwise.
     */
    suspend fun `publishRoomAliasInRoomDirectory`(`alias`: String): Boolean

    fun `rawName`(): String?

    suspend fun `redact`(
        `eventId`: String,
        `reason`: String?,
    )

    suspend fun `removeAvatar`()

    /**
     * Try to remove the given alias from this room's directory.
     *
     * Returns true if it was successful, false otherwise.
     */
    suspend fun `removeRoomAliasFromRoomDirectory`(`alias`: String): Boolean

    suspend fun `reportContent`(
        `eventId`: String,
        `reason`: String?,
    )

    suspend fun `reportRoom`(`reason`: String)

    /**
     * Reset the room's power levels to the default values.
     */
    suspend fun `resetPowerLevels`(): RoomPowerLevels

    /**
     * Get the current [`RoomInfo`].
     *
     * Use [subscribeToRoomInfoUpdates] if you want to get notified when `RoomInfo` gets updated.
     */
    suspend fun `roomInfo`(): RoomInfo

    suspend fun `saveComposerDraft`(
        `draft`: ComposerDraft,
        `threadRoot`: String?,
    )

    /**
     * Send the current user's live location, given as a geo URI, to this [`Room`].
     */
    suspend fun `sendLiveLocation`(`geoUri`: String)

    /**
     * The event type and content are passed as plain strings and are not parsed on this side. The
     * caller must supply content that is valid for the event type.
     */
    suspend fun `sendRaw`(
        `eventType`: String,
        `content`: String,
        `requestConfigOverride`: RequestConfigOverride? = null,
    ): String

    suspend fun `sendSingleReceipt`(
        `receiptType`: ReceiptType,
        `thread`: ReceiptThread,
        `eventId`: String,
    )

    /**
     * stateKey is required, and an empty string is still passed through as a key.
     */
    suspend fun `sendStateEventRaw`(
        `eventType`: String,
        `stateKey`: String,
        `content`: String,
        `requestConfigOverride`: RequestConfigOverride? = null,
    ): String

    /**
     * durationMs is in milliseconds and is unsigned, so a negative duration cannot be expressed.
     * Zero is not rejected by this signature.
     */
    suspend fun `sendStickyRaw`(
        `eventType`: String,
        `content`: String,
        `durationMs`: ULong,
        `requestConfigOverride`: RequestConfigOverride? = null,
    ): String

    /**
     * tagOrder is optional; a null value sends no order along with the flag.
     */
    suspend fun `setIsFavourite`(
        `isFavourite`: Boolean,
        `tagOrder`: Double?,
    )

    suspend fun `setIsLowPriority`(
        `isLowPriority`: Boolean,
        `tagOrder`: Double?,
    )

    suspend fun `setName`(`name`: String)

    suspend fun `setOwnMemberDisplayName`(`displayName`: String)

    /**
     * The subscription state is passed as a Boolean, so the same call both subscribes and
     * unsubscribes.
     */
    suspend fun `setThreadSubscription`(
        `threadRootEventId`: String,
        `subscribed`: Boolean,
    )

    suspend fun `setTopic`(`topic`: String)

    suspend fun `setUnreadFlag`(`newValue`: Boolean)

    /**
     * Start sharing the live location of the current user in this [`Room`].
     */
    suspend fun `startLiveLocationShare`(`durationMillis`: ULong): String

    suspend fun `stateEvents`(`eventType`: StateEventType): List<RoomStateEvent>

    /**
     * Returns a list of the currently active sticky events for this room.
     */
    fun `stickyEvents`(): List<StickyEvent>

    /**
     * Stop sharing the live location of the current user in this [`Room`].
     */
    suspend fun `stopLiveLocationShare`()

    /**
     * Start to listen for incoming decline call events data.
     */
    fun `subscribeToCallDeclineEvents`(
        `rtcNotificationEventId`: String,
        `listener`: CallDeclineListener,
    ): TaskHandle

    /**
     * Subscribe to identity status changes.
     */
    suspend fun `subscribeToIdentityStatusChanges`(`listener`: IdentityStatusChangeListener): TaskHandle

    /**
     * Subscribe to new knock requests.
     */
    suspend fun `subscribeToKnockRequests`(`listener`: KnockRequestsListener): TaskHandle

    /**
     * Start to listen for incoming message-like events of the given type.
     */
    fun `subscribeToMessageLikeEvents`(
        `eventType`: MessageLikeEventType,
        `listener`: RoomMessageLikeEventsListener,
    ): TaskHandle

    /**
     * This is non-suspending, unlike subscribeToSendQueueUpdates, so it can be called outside a
     * coroutine.
     */
    fun `subscribeToRoomInfoUpdates`(`listener`: RoomInfoListener): TaskHandle

    suspend fun `subscribeToSendQueueUpdates`(`listener`: SendQueueListener): TaskHandle

    /**
     * The event type selects which state events reach the listener. The returned TaskHandle is the
     * caller's handle on that listener task.
     */
    fun `subscribeToStateEvents`(
        `eventType`: StateEventType,
        `listener`: RoomStateEventsListener,
    ): TaskHandle

    fun `subscribeToStickyEvents`(`listener`: StickyEventsListener): TaskHandle

    fun `subscribeToTypingNotifications`(`listener`: TypingNotificationsListener): TaskHandle

    fun `successorRoom`(): SuccessorRoom?

    suspend fun `suggestedRoleForUser`(`userId`: String): RoomMemberRole

    fun `threadListService`(): ThreadListService

    suspend fun `timeline`(): Timeline

    suspend fun `timelineWithConfiguration`(`configuration`: TimelineConfiguration): Timeline

    fun `topic`(): String?

    suspend fun `typingNotice`(`isTyping`: Boolean)

    suspend fun `unbanUser`(
        `userId`: String,
        `reason`: String?,
    )

    /**
     * Update the canonical alias and the alternative aliases of the room.
     */
    suspend fun `updateCanonicalAlias`(
        `alias`: String?,
        `altAliases`: List<String>,
    )

    /**
     * Custom carries any string that is not one of the named visibilities.
     */
    suspend fun `updateHistoryVisibility`(`visibility`: RoomHistoryVisibility)

    suspend fun `updateJoinRules`(`newRule`: JoinRule)

    /**
     * Update the power levels of the given users.
     *
     * # Arguments
     *
     * * `updates` - A list of user IDs and their new power levels
     */
    suspend fun `updatePowerLevelsForUsers`(`updates`: List<UserPowerLevelUpdate>)

    suspend fun `updateRoomVisibility`(`visibility`: RoomVisibility)

    /**
     * The image bytes travel as one ByteArray, so the whole avatar is held in memory during the
     * call.
     */
    suspend fun `uploadAvatar`(
        `mimeType`: String,
        `data`: ByteArray,
        `mediaInfo`: ImageInfo?,
    )

    /**
     * userIds and sendHandle together pick which pending send is retried.
     */
    suspend fun `withdrawVerificationAndResend`(
        `userIds`: List<String>,
        `sendHandle`: SendHandle,
    )

    /**
     * This empty companion lets extension members be declared on RoomInterface.Companion.
     */
    companion object
}
