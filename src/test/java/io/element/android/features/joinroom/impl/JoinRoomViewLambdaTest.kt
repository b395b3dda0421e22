/*
 * Composes the two JoinRoomViewLambda forms directly in a bare ComponentActivity under
 * Robolectric, invoking each result with the current composer. Each test drives its form by
 * writing mutableStateOf values that the content reads, and after each write idleUi() lets
 * recomposition and frames run before any check. Checks read the semantics trees of every compose
 * root under the decor view, and the call tile test also searches the view hierarchy for
 * CallTextureView instances.
 */
package io.element.android.features.joinroom.impl

import android.os.Parcel
import io.element.android.tests.composeRoots
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallData
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.rtc.MatrixRtcStreamKind
import io.element.android.call.api.rtc.MatrixRtcTileRoster
import io.element.android.call.api.rtc.MatrixRtcVideoFrame
import io.element.android.call.ui.PictureInPictureCandidate
import io.element.android.call.ui.video.CallTextureView
import io.element.android.libraries.matrix.api.core.RoomIdOrAlias
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class JoinRoomViewLambdaTest {
    /**
     * JUnit builds a new test class instance for each test, so each test composes into its own
     * freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    init {
        // Called in the constructor, so it always runs before the setContent call in either test.
        restartUiDispatcher()
        // The loading indicator spins for ever: frames run only as idleUi() moves the clock.
        ShadowChoreographer.setPaused(true)
    }

    /**
     * Writes nothing to a parcel. The first test only needs this one object to reach the join
     * callback, and it compares it by identity, which is the default equals of an object.
     */
    private object Room : RoomIdOrAlias {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Merging is enabled, so descendants' semantics fold into their merging ancestors, and each
     * list below reflects the merged tree.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Nodes without Text add nothing, so the expected lists hold only shown strings in tree order,
     * such as ["Garden", "join"] once loaded.
     */
    private fun texts() = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun hasProgress() = nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config }

    /**
     * Searches depth-first: a CallTextureView is returned without searching inside it, a ViewGroup
     * recurses over its children, and any other view gives nothing.
     */
    private fun textureViews(view: View): List<CallTextureView> = when (view) {
        is CallTextureView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textureViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * One composition goes through Loading, Loaded and UnknownRoom, and the button is the only
     * clickable node in each state.
     */
    @Test
    fun `the join-room content shows each state, and its join button hands on the room only while it can join`() {
        val state = mutableStateOf<ContentState>(ContentState.Loading)
        val canJoin = mutableStateOf(true)
        // Collects every room the join callback receives, so an extra or missing call changes its
        // size.
        val joined = mutableListOf<Any?>()
        activity.setContent {
            // Both state values are read inside the content, so each write below triggers a
            // recomposition.
            JoinRoomViewLambda(Room, state.value, "join", canJoin.value, { room: Any? -> joined += room }, Modifier, 0).invoke(currentComposer, 0)
        }
        idleUi()
        assertTrue(hasProgress())
        assertEquals(listOf("join"), texts())

        state.value = ContentState.Loaded("Garden")
        idleUi()
        assertFalse(hasProgress())
        assertEquals(listOf("Garden", "join"), texts())
        // single() requires exactly one clickable node. Calling its OnClick action runs the join
        // callback without any touch events.
        nodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf<Any?>(Room), joined)

        state.value = ContentState.UnknownRoom
        canJoin.value = false
        idleUi()
        assertFalse(hasProgress())
        assertEquals(listOf("join"), texts())
        // While canJoin is false the button still carries OnClick; the Disabled property is what
        // marks it inert.
        assertTrue(nodes().single { SemanticsActions.OnClick in it.config }.config.contains(SemanticsProperties.Disabled))
    }

    /**
     * Fixes a connected one-member call with the camera on and permissions granted. Only the
     * camera facing and screen sharing flags vary between steps.
     */
    private fun snapshot(isFrontCamera: Boolean, isScreenSharing: Boolean) = ElementCallSnapshot(
        callData = ElementCallData(),
        connection = ElementCallConnection.Connected,
        roomName = null,
        isDm = false,
        roomMembers = persistentMapOf(),
        memberCount = 1,
        audioLevels = persistentMapOf(),
        receiveStats = persistentMapOf(),
        frameEncryption = persistentMapOf(),
        roster = MatrixRtcTileRoster(emptyList(), emptyMap()),
        ownTile = null,
        isMicrophoneMuted = false,
        isAudioTestToneEnabled = false,
        audioDevices = persistentListOf(),
        selectedAudioDevice = null,
        isMicrophonePermissionGranted = true,
        isCameraEnabled = true,
        isFrontCamera = isFrontCamera,
        isCameraSwitchAvailable = false,
        isCameraPermissionGranted = true,
        isScreenSharing = isScreenSharing,
        connectedAtElapsedMs = null,
        isMaximized = true,
        isTileStatsVisible = false,
        isHandPending = false,
        handRequestFailure = null,
    )

    @Test
    fun `the call tile shows the stream, mirrored only for the local front camera, else the avatar, else the camera icon`() {
        // Holds every input of the tile, so one copy() changes one or two of them and triggers a
        // single recomposition.
        data class Tile(val key: String?, val hasVideo: Boolean, val candidate: PictureInPictureCandidate?, val snapshot: ElementCallSnapshot)
        // Nothing is ever emitted; the test checks which stream the tile asks for, not its frames.
        val frames = MutableSharedFlow<MatrixRtcVideoFrame>()
        val asked = mutableListOf<Pair<String, MatrixRtcStreamKind>>()
        val tile = mutableStateOf(Tile("bob-camera", true, PictureInPictureCandidate("@bob:example.org", true), snapshot(true, false)))
        activity.setContent {
            val t = tile.value
            /**
             * Logs each key and kind the tile requests before handing back the flow.
             */
            val streams = { key: String, kind: MatrixRtcStreamKind -> asked += key to kind; frames }
            JoinRoomViewLambda(t.key, t.hasVideo, streams, MatrixRtcStreamKind.CAMERA, t.candidate, t.snapshot).invoke(currentComposer, 0)
        }
        // Reads the private mirrorHorizontally flag of each CallTextureView's renderer by
        // reflection. An empty list means no video view is composed.
        fun mirrored() = textureViews(activity.window.decorView).map { view ->
            view.eglRenderer.javaClass.getDeclaredField("mirrorHorizontally").apply { isAccessible = true }.getBoolean(view.eglRenderer)
        }
        // Counts nodes with a content description: the avatar step expects 0 and the final step
        // expects 1.
        fun icons() = nodes().count { SemanticsProperties.ContentDescription in it.config }
        idleUi()
        assertEquals(listOf(true), mirrored())
        assertEquals("bob-camera" to MatrixRtcStreamKind.CAMERA, asked.last())

        tile.value = tile.value.copy(snapshot = snapshot(false, false))
        idleUi()
        assertEquals(listOf(false), mirrored())

        // Without video no texture view remains, and the avatar for @bob:example.org shows the
        // letter B.
        tile.value = tile.value.copy(hasVideo = false)
        idleUi()
        assertEquals(emptyList<Boolean>(), mirrored())
        assertEquals(listOf("B"), texts())
        assertEquals(0, icons())

        // Dropping the candidate removes the avatar; the expected result is one described icon and
        // one empty text.
        tile.value = tile.value.copy(candidate = null, snapshot = snapshot(false, true))
        idleUi()
        assertEquals(1, icons())
        assertEquals(listOf(""), texts())
    }
}
