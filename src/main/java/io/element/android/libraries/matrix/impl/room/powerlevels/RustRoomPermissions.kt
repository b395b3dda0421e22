/*
 * Answers whether the own user may send a given state or message event in a room, by converting
 * the app's event type to the SDK's and asking the SDK's power levels.
 */
package io.element.android.libraries.matrix.impl.room.powerlevels

import io.element.android.libraries.matrix.api.room.MessageEventType
import io.element.android.libraries.matrix.api.room.StateEventType
import org.gallarel.rustcomponents.sdk.RoomPowerLevels
import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType as RustStateEventType

/** The own user's permissions in a room, read from the SDK's power levels. */
class RustRoomPermissions(val inner: RoomPowerLevels) {
    /**
     * Only the beacon info type is converted, and the SDK's answer is returned as it comes.
     */
    fun canOwnUserSendState(type: StateEventType): Boolean = inner.canOwnUserSendState(
        when (type) {
            StateEventType.BeaconInfo -> RustStateEventType.BeaconInfo
        }
    )

    fun canOwnUserSendMessage(type: MessageEventType): Boolean = inner.canOwnUserSendMessage(
        when (type) {
            MessageEventType.Beacon -> MessageLikeEventType.Beacon
        }
    )
}
