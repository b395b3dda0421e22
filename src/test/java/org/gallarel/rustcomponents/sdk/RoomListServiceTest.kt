package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RoomListServiceTest {
    private val me = "@me:example.org"

    private fun service() = FfiConverterTypeRoomListService.lift(
        SdkStandIn.roomListService(
            me,
            listOf(
                StandInRoom("!a:example.org", "Alpha", mapOf(me to MembershipState.Join)),
                StandInRoom("!b:example.org", "Beta", mapOf(me to MembershipState.Invite)),
                StandInRoom("!c:example.org", "Gamma", mapOf(me to MembershipState.Join)),
            ),
        ),
    )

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
        val result = service.allRooms().entriesWithDynamicAdapters(1u, object : RoomListEntriesListener {
            override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
                updates += roomEntriesUpdate
            }
        })
        assertEquals(listOf(RoomListServiceState.INITIAL, RoomListServiceState.RUNNING), states)

        result.controller.setFilter(RoomListEntriesDynamicFilterKind.Joined)
        result.controller.addOnePage()
        result.entriesStream.cancel()
        result.controller.setFilter(RoomListEntriesDynamicFilterKind.NonLeft)

        val ids = updates.map { u ->
            when (u) {
                is RoomListEntriesUpdate.Reset -> "reset " + u.values.map { it.id() }
                is RoomListEntriesUpdate.Append -> "append " + u.values.map { it.id() }
            }
        }
        assertEquals(listOf("reset [!a:example.org]", "append [!c:example.org]"), ids)
    }

    @Test
    fun unknownRoomIsATypedError() {
        val service = service()
        assertEquals("!b:example.org", service.room("!b:example.org").id())
        val e = assertThrows(RoomListException.RoomNotFound::class.java) { service.room("!zz:example.org") }
        assertEquals("!zz:example.org", e.roomName)
        assertThrows(RoomListException.InvalidRoomId::class.java) { service.room("alpha") }
    }
}
