/*
 * Covers room membership actions and room directory aliases on rooms from a room list service. The
 * first test moves bob through invite, kick, ban and unban while a knock listener watches carol's
 * request. The second test checks that an alias published for one room is refused to another until
 * it is removed.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RoomMembershipTest {
    private val me = "@me:example.org"
    private val bob = "@bob:example.org"

    private fun rooms(vararg rooms: StandInRoom) = FfiConverterTypeRoomListService.lift(SdkStandIn.roomListService(me, rooms.toList()))

    @Test
    fun inviteKickBanAndUnbanMoveMembershipsAndKnockersAreListed() = runBlocking {
        SdkStandIn.addAccount(bob, "secret")
        val room = rooms(StandInRoom("!r:example.org", "Room", mapOf(me to MembershipState.Join, "@carol:example.org" to MembershipState.Knock))).room("!r:example.org")
        val knocks = mutableListOf<List<String>>()
        // The listener is called first with carol's knock and, after carol is kicked, with an
        // empty list. Only the first and last calls are checked.
        room.subscribeToKnockRequests(object : KnockRequestsListener {
            override fun call(joinRequests: List<KnockRequest>) {
                knocks += joinRequests.map { it.userId }
            }
        })

        room.inviteUserById(bob)
        // The member record also names me as the sender of the invite.
        assertEquals(RoomMemberWithSenderInfo(RoomMember(bob, MembershipState.Invite), me), room.memberWithSenderInfo(bob))
        room.kickUser(bob, "spam")
        room.banUser(bob, null)
        // While bob is banned, a new invite fails with M_FORBIDDEN. Unban then leaves him in Leave
        // rather than back in Invite.
        val thrown = assertThrows(ClientException.MatrixApi::class.java) { runBlocking { room.inviteUserById(bob) } }
        assertEquals("M_FORBIDDEN", thrown.code)
        room.unbanUser(bob, null)
        room.kickUser("@carol:example.org", null)

        assertEquals(MembershipState.Leave, room.member(bob).membership)
        // Only me remains an active human member: bob ends in Leave, and carol's knock ended with
        // the kick.
        assertEquals(listOf(me), room.activeHumanMemberIds())
        assertEquals(listOf("@carol:example.org"), knocks.first())
        assertEquals(emptyList<String>(), knocks.last())
    }

    @Test
    fun anAliasPublishedForOneRoomIsRefusedToAnother() = runBlocking {
        val service = rooms(StandInRoom("!a:example.org", "A", mapOf(me to MembershipState.Join)), StandInRoom("!b:example.org", "B", mapOf(me to MembershipState.Join)))
        val a = service.room("!a:example.org")
        val b = service.room("!b:example.org")

        // Publishing returns true when the alias is set and false when another room holds it.
        // Removing returns false for a room that does not hold it.
        assertEquals(true, a.publishRoomAliasInRoomDirectory("#town:example.org"))
        assertEquals(false, b.publishRoomAliasInRoomDirectory("#town:example.org"))
        assertEquals(false, b.removeRoomAliasFromRoomDirectory("#town:example.org"))
        assertEquals(true, a.removeRoomAliasFromRoomDirectory("#town:example.org"))
        assertEquals(true, b.publishRoomAliasInRoomDirectory("#town:example.org"))
        // Once b sets the alias as canonical, its matrix.to permalink is built from that alias.
        b.updateCanonicalAlias("#town:example.org", emptyList())
        assertEquals("https://matrix.to/#/#town:example.org", b.matrixToPermalink())
    }
}
