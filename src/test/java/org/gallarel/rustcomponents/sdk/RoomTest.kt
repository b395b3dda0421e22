/*
 * Tests room info updates, member listing and event sending on a single room holding me and bob,
 * where me's own membership is chosen per test.
 */
package org.gallarel.rustcomponents.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import uniffi.matrix_sdk_base.EncryptionState

class RoomTest {
    private val me = "@me:example.org"

    private fun room(own: MembershipState) = FfiConverterTypeRoomListService.lift(
        SdkStandIn.roomListService(
            me,
            listOf(StandInRoom("!r:example.org", "Room", mapOf(me to own, "@bob:example.org" to MembershipState.Join))),
        ),
    ).room("!r:example.org")

    @Test
    fun roomInfoSubscriptionNotifiesAtOnceAndOnChangeUntilCancelled() = runBlocking {
        val room = room(MembershipState.Invite)
        val seen = mutableListOf<RoomInfo>()
        // The listener is called at once with the current info, then after each change until task
        // is cancelled.
        val task = room.subscribeToRoomInfoUpdates(object : RoomInfoListener {
            override fun call(roomInfo: RoomInfo) {
                seen += roomInfo
            }
        })
        room.join()
        room.enableEncryption()
        task.cancel()
        room.enableEncryption()

        // Expects three entries: the initial info, the info after join, where the count moves from
        // 1 to 2, and the info after encryption. The second enableEncryption, after cancel, adds
        // nothing.
        assertEquals(
            listOf(
                RoomInfo(EncryptionState.NOT_ENCRYPTED, 1u),
                RoomInfo(EncryptionState.NOT_ENCRYPTED, 2u),
                RoomInfo(EncryptionState.ENCRYPTED, 2u),
            ),
            seen,
        )
        // nextChunk(len()) reads every member in one chunk, orEmpty turns a null result into an
        // empty list, and use closes the iterator.
        val joined = room.members().use { it.nextChunk(it.len()).orEmpty() }
            .filter { it.membership == MembershipState.Join }.map { it.userId }
        assertEquals(listOf(me, "@bob:example.org"), joined)
    }

    @Test
    fun sentEventsGetIdsAndFailuresAreTypedMatrixErrors() = runBlocking {
        val invited = room(MembershipState.Invite)
        // An invited member may not send, and the failure is a MatrixApi error with code
        // M_FORBIDDEN.
        val forbidden = assertThrows(ClientException.MatrixApi::class.java) { runBlocking { invited.sendRaw("m.room.message", "{}") } }
        assertEquals("M_FORBIDDEN", forbidden.code)

        val room = room(MembershipState.Join)
        val sent = room.sendRaw("m.room.message", "{\"body\":\"hi\"}")
        val state = room.sendStateEventRaw("org.example.state", "key", "{}")
        // Message and state sends draw distinct event ids.
        assertNotEquals(sent, state)
        room.redact(sent, "oops")
        // Redacting the sent event succeeds, while an unknown event id fails with M_NOT_FOUND.
        val missing = assertThrows(ClientException.MatrixApi::class.java) { runBlocking { room.redact("\$nope", null) } }
        assertEquals("M_NOT_FOUND", missing.code)
    }
}
