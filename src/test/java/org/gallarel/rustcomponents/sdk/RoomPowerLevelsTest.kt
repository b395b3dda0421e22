/*
 * Checks that power-level reads on a room follow the levels it was created with. It also checks
 * that applying a change yields new levels, while an earlier snapshot keeps its old answers.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.matrix_sdk.RoomPowerLevelChanges
import uniffi.ruma_events.MessageLikeEventType
import uniffi.ruma_events.StateEventType

class RoomPowerLevelsTest {
    private val me = "@me:example.org"
    private val bob = "@bob:example.org"

    @Test
    fun permissionsFollowTheLevelsAndTheirChanges() = runBlocking {
        // Only me has an explicit level, 100, and that single entry is all userPowerLevels
        // reports.
        val room = FfiConverterTypeRoomListService.lift(
            SdkStandIn.roomListService(
                me,
                listOf(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join, bob to MembershipState.Join), powerLevels = mapOf(me to 100L))),
            ),
        ).room("!r:example.org")

        val before = room.getPowerLevels()
        // me can ban and bob cannot; bob can send room messages but cannot set the room name.
        assertTrue(before.canOwnUserBan())
        assertFalse(before.canUserBan(bob))
        assertTrue(before.canUserSendMessage(bob, MessageLikeEventType.RoomMessage))
        assertFalse(before.canUserSendState(bob, StateEventType.RoomName))
        assertEquals(mapOf(me to 100L), before.userPowerLevels())
        // A malformed user id throws Generic rather than returning false.
        assertThrows(ClientException.Generic::class.java) { before.canUserKick("bob") }

        // Only the first field is set, to 0, which makes values().ban 0, so bob may ban
        // afterwards.
        room.applyPowerLevelChanges(RoomPowerLevelChanges(0, null, null, null, null, null, null, null, null, null, null, null, null))
        val after = room.getPowerLevels()
        assertTrue(after.canUserBan(bob))
        assertEquals(0L, after.values().ban)
        // before was read earlier and still answers false, so getPowerLevels returns a snapshot
        // rather than a live view.
        assertFalse(before.canUserBan(bob))
    }
}
