/*
 * Tests the room list service over three rooms, where me is joined to Alpha and Gamma and invited
 * to Beta. The first test subscribes to entries with one-room pages and filters to joined rooms.
 * It then changes memberships and posts messages to check the exact diff stream the listener
 * receives, and that nothing arrives after the stream is cancelled. The second test checks lookup
 * errors for unknown and malformed room ids.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RoomListServiceTest {
    private val me = "@me:example.org"

    /**
     * Order matters: the joined list shows Alpha then Gamma, and rooms[2] is Gamma, the room the
     * test posts messages to.
     */
    private val rooms = listOf(
        StandInRoom("!a:example.org", "Alpha", mapOf(me to MembershipState.Join)),
        StandInRoom("!b:example.org", "Beta", mapOf(me to MembershipState.Invite)),
        StandInRoom("!c:example.org", "Gamma", mapOf(me to MembershipState.Join)),
    )

    private fun service() = FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService(me, rooms))

    @Test
    fun filteredPagedEntriesAndServiceState() = runBlocking {
        val service = service()
        val states = mutableListOf<RoomListServiceState>()
        service.state(object : RoomListServiceStateListener {
            override fun onUpdate(state: RoomListServiceState) {
                states += state
            }
        })
        val updates = mutableListOf<RoomListEntriesUpdate>()
        // With a page size of 1, the first page holds one entry and addOnePage adds the second.
        // The state listener has seen INITIAL then RUNNING by the time this returns.
        val result = service.allRooms().entriesWithDynamicAdapters(1u, object : RoomListEntriesListener {
            override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
                updates += roomEntriesUpdate
            }
        })
        assertEquals(listOf(RoomListServiceState.INITIAL, RoomListServiceState.RUNNING), states)

        // The Joined filter limited to one page produces the reset to [!a], and addOnePage then
        // appends Gamma.
        result.controller.setFilter(RoomListEntriesDynamicFilterKind.Joined)
        result.controller.addOnePage()
        // While it lives the list follows its two pages of rooms: a message sets its room's entry anew; Beta
        // joined takes Gamma's place; Alpha left is removed and Gamma comes back.
        rooms[2].addMessage("@bob:example.org", "Hi")
        service.room("!b:example.org").join()
        service.room("!a:example.org").leave()
        // After cancelling, a new filter and another Gamma message produce no updates, so the
        // expected list ends with Gamma reinserted at index 1.
        result.entriesStream.cancel()
        result.controller.setFilter(RoomListEntriesDynamicFilterKind.NonLeft)
        rooms[2].addMessage("@bob:example.org", "Hi again")

        // Maps each diff to a short string of index and room id, so the whole sequence compares in
        // one assert.
        val ids = updates.map { u ->
            when (u) {
                is RoomListEntriesUpdate.Reset -> "reset " + u.values.map { it.id() }
                is RoomListEntriesUpdate.Append -> "append " + u.values.map { it.id() }
                is RoomListEntriesUpdate.Set -> "set ${u.index} ${u.value.id()}"
                is RoomListEntriesUpdate.Insert -> "insert ${u.index} ${u.value.id()}"
                is RoomListEntriesUpdate.Remove -> "remove ${u.index}"
                else -> u.toString()
            }
        }
        assertEquals(
            listOf("reset [!a:example.org]", "append [!c:example.org]", "set 1 !c:example.org", "remove 1", "insert 1 !b:example.org", "remove 0", "insert 1 !c:example.org"),
            ids,
        )
    }

    @Test
    fun unknownRoomIsATypedError() {
        val service = service()
        // Lookup returns a room whose id matches. An unknown id fails with RoomNotFound, which
        // carries that id in roomName, and a string that is not a room id fails as InvalidRoomId.
        assertEquals("!b:example.org", service.room("!b:example.org").id())
        val e = assertThrows(RoomListException.RoomNotFound::class.java) { service.room("!zz:example.org") }
        assertEquals("!zz:example.org", e.roomName)
        assertThrows(RoomListException.InvalidRoomId::class.java) { service.room("alpha") }
    }
}
