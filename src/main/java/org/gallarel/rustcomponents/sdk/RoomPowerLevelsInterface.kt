/*
 * Declares power-level queries for a room. Each canOwnUser check takes no user id, while its
 * canUser counterpart takes one. The message and state checks also take an event type from
 * ruma_events. events and userPowerLevels return maps to Long levels, and values returns the whole
 * RoomPowerLevelsValues record.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

public interface RoomPowerLevelsInterface {
    fun `canOwnUserBan`(): kotlin.Boolean

    fun `canOwnUserInvite`(): kotlin.Boolean

    fun `canOwnUserKick`(): kotlin.Boolean

    fun `canOwnUserPinUnpin`(): kotlin.Boolean

    fun `canOwnUserRedactOther`(): kotlin.Boolean

    fun `canOwnUserRedactOwn`(): kotlin.Boolean

    /**
     * The message check takes the ruma_events MessageLikeEventType, and the state check below
     * takes StateEventType.
     */
    fun `canOwnUserSendMessage`(`message`: MessageLikeEventType): kotlin.Boolean

    fun `canOwnUserSendState`(`stateEvent`: StateEventType): kotlin.Boolean

    fun `canOwnUserTriggerRoomNotification`(): kotlin.Boolean

    fun `canUserBan`(`userId`: kotlin.String): kotlin.Boolean

    fun `canUserInvite`(`userId`: kotlin.String): kotlin.Boolean

    fun `canUserKick`(`userId`: kotlin.String): kotlin.Boolean

    fun `canUserPinUnpin`(`userId`: kotlin.String): kotlin.Boolean

    fun `canUserRedactOther`(`userId`: kotlin.String): kotlin.Boolean

    fun `canUserRedactOwn`(`userId`: kotlin.String): kotlin.Boolean

    fun `canUserSendMessage`(`userId`: kotlin.String, `message`: MessageLikeEventType): kotlin.Boolean

    fun `canUserSendState`(`userId`: kotlin.String, `stateEvent`: StateEventType): kotlin.Boolean

    fun `canUserTriggerRoomNotification`(`userId`: kotlin.String): kotlin.Boolean

    /**
     * This map type is the one FfiConverterMapTypeFfiTimelineEventTypeLong reads and writes.
     */
    fun `events`(): kotlin.collections.Map<FfiTimelineEventType, kotlin.Long>

    fun `userPowerLevels`(): kotlin.collections.Map<kotlin.String, kotlin.Long>

    /**
     * Returns the fixed thirteen-field record rather than a map.
     */
    fun `values`(): RoomPowerLevelsValues

    companion object
}
