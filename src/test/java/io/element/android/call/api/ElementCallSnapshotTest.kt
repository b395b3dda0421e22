/*
 * Checks two flags that ElementCallSnapshot derives from its fields. The tile helper builds tiles
 * whose ids come from a member name and a kind. The snapshot helper fixes every other field, so
 * each assertion varies only the roster order, the detail tiles keyed by slot, the own tile or the
 * camera flag. hasVideo is tested against the camera and the detail tiles, and isOneToOne against
 * the own tile, the person count and a screen share.
 */
package io.element.android.call.api

import io.element.android.call.api.rtc.MatrixRtcSlotId
import io.element.android.call.api.rtc.MatrixRtcTile
import io.element.android.call.api.rtc.MatrixRtcTileId
import io.element.android.call.api.rtc.MatrixRtcTileKind
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ElementCallSnapshotTest {
    @Test
    fun `hasVideo when the camera is on or a detail tile has video`() {
        val silent = tile("a", MatrixRtcTileKind.PERSON)
        val filmed = tile("b", MatrixRtcTileKind.PERSON, hasVideo = true)
        // With the camera off and no detail tile carrying video, hasVideo is false; either the
        // camera or one filmed detail tile turns it true.
        assertFalse(snapshot(listOf(silent), detail = listOf(silent)).hasVideo)
        assertTrue(snapshot(listOf(silent), detail = listOf(silent), isCameraEnabled = true).hasVideo)
        assertTrue(snapshot(listOf(silent, filmed), detail = listOf(silent, filmed)).hasVideo)
    }

    @Test
    fun `isOneToOne needs an own tile, one person and no screen share`() {
        val own = tile("me", MatrixRtcTileKind.PERSON)
        val bob = tile("bob", MatrixRtcTileKind.PERSON)
        val carol = tile("carol", MatrixRtcTileKind.PERSON)
        // Uses the same member name as the person tile but a different kind, so its id differs and
        // it adds a second entry to the order for the same member.
        val share = tile("bob", MatrixRtcTileKind.SCREEN_SHARE)
        // The own tile is passed apart from the order, so the passing case has exactly one other
        // person in the order.
        assertTrue(snapshot(listOf(bob), ownTile = own).isOneToOne)
        assertFalse(snapshot(listOf(bob), ownTile = null).isOneToOne)
        assertFalse(snapshot(listOf(bob, carol), ownTile = own).isOneToOne)
        assertFalse(snapshot(listOf(bob, share), ownTile = own).isOneToOne)
    }

    /**
     * Every field except the id, the user id and video is fixed, so tiles differ only where a test
     * sets them; the user id is built from the member name.
     */
    private fun tile(member: String, kind: MatrixRtcTileKind, hasVideo: Boolean = false) = MatrixRtcTile(
        id = MatrixRtcTileId(member, kind),
        userId = "@$member:example.org",
        deviceId = null,
        isHero = false,
        hasVideo = hasVideo,
        isMicrophoneMuted = false,
        isSpeaking = false,
        handRaisedAtMs = null,
        handRaisedPosition = null,
        isReachable = true,
    )

    /**
     * memberCount follows the order's size. Detail tiles are keyed by member id through
     * associateBy, so two detail tiles of one member would keep only the later one.
     */
    private fun snapshot(
        order: List<MatrixRtcTile>,
        detail: List<MatrixRtcTile> = emptyList(),
        ownTile: MatrixRtcTile? = null,
        isCameraEnabled: Boolean = false,
    ) = ElementCallSnapshot(
        callData = ElementCallData(),
        connection = ElementCallConnection.Connected,
        roomName = null,
        isDm = false,
        roomMembers = persistentMapOf(),
        memberCount = order.size,
        audioLevels = persistentMapOf(),
        receiveStats = persistentMapOf(),
        frameEncryption = persistentMapOf(),
        roster = MatrixRtcTileRoster(order, detail.associateBy { MatrixRtcSlotId(it.id.memberId) }),
        ownTile = ownTile,
        isMicrophoneMuted = false,
        isAudioTestToneEnabled = false,
        audioDevices = persistentListOf(),
        selectedAudioDevice = null,
        isMicrophonePermissionGranted = true,
        isCameraEnabled = isCameraEnabled,
        isFrontCamera = true,
        isCameraSwitchAvailable = false,
        isCameraPermissionGranted = true,
        isScreenSharing = false,
        connectedAtElapsedMs = null,
        isMaximized = true,
        isTileStatsVisible = false,
        isHandPending = false,
        handRequestFailure = null,
    )
}
