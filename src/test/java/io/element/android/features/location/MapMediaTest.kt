/*
 * Tests how a user opens location and media messages from Alpha's timeline in MainActivity.
 * openAlpha seeds the room and a stored session, then opens Alpha from home. Screens are
 * identified on the navigation chain that messagesFlow descends, and content by semantics texts
 * and tags. Map tests send raw MotionEvents to the decor view and read the cameras of native maps
 * kept in NativeRuntime, matching them to MapState through mapState. The activity is built lazily,
 * on first use inside openAlpha's wait, after the seeding.
 */
package io.element.android.features.location

import android.os.SystemClock
import io.element.android.tests.shown
import android.view.InputDevice
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import io.element.android.tests.composeRoots
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.LoggedInAppScopeFlowNode
import io.element.android.appnav.LoggedInFlowNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.room.RoomFlowNode
import io.element.android.appnav.room.joined.JoinedRoomLoadedFlowNode
import io.element.android.features.location.impl.share.ShareLocationNode
import io.element.android.features.location.impl.show.ShowLocationNode
import io.element.android.features.messages.impl.MessagesFlowNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.IntentCompat
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.compose.map.DefaultMapRuntime
import org.maplibre.compose.map.MapRuntime
import org.maplibre.compose.map.MapState
import org.maplibre.nativeffi.NativeRuntime
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A room's location and media messages, as a user opens them from the timeline of MainActivity with a stored session. */
@RunWith(RobolectricTestRunner::class)
class MapMediaTest {
    /**
     * Lazy, so nothing builds the activity before openAlpha has seeded the SDK and the session
     * table. The controller is kept for recreate().
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity: MainActivity get() = controller.get()

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /**
     * Returns the first clickable node whose own Text list holds exactly this string.
     */
    private fun withText(text: String) = nodes().first { SemanticsActions.OnClick in it.config && text in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }

    // The map state of the native map [id]: the map runtime keeps its maps to itself.
    @Suppress("UNCHECKED_CAST")
    private fun mapState(id: Long) = (MapRuntime::class.java.getDeclaredField("children").apply { isAccessible = true }.get(DefaultMapRuntime.current) as Set<MapState>)
        .single { it.session?.map?.id == id }

    private fun messagesFlow(): MessagesFlowNode {
        // Each step takes the only shown child: RootFlowNode, then its LoggedInAppScopeFlowNode,
        // then LoggedInFlowNode, then the RoomFlowNode's JoinedRoomLoadedFlowNode, and finally
        // MessagesFlowNode. A branch anywhere fails single().
        val loggedIn = shown(shown(shown(activity.mainNode).single() as RootFlowNode).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
        val room = shown(shown(loggedIn).filterIsInstance<RoomFlowNode>().single()).single() as JoinedRoomLoadedFlowNode
        return shown(room).single() as MessagesFlowNode
    }

    // Alice's stored session with the room Alpha, opened from home.
    private fun openAlpha(fill: (StandInRoom) -> Unit = {}): StandInRoom {
        val alice = "@alice:example.org"
        SdkStandIn.addAccessToken(alice, "token of alice")
        val alpha = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join))
        // fill runs before addRoom, so the messages it adds are already in the room when the SDK
        // takes it.
        fill(alpha)
        SdkStandIn.addRoom(alice, alpha)
        // Uses the same token as the one registered above.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        // Runs after seeding; the first texts() call below is what builds the activity.
        restartUiDispatcher()
        finishFirstRun()
        waitUntil("home lists Alpha") { "Alpha" in texts() }
        // Only opens the room; each caller waits for its own messages.
        withText("Alpha").config[SemanticsActions.OnClick].action!!()
        return alpha
    }

    // Whether the text sits in the top bar's height at the top of the screen.
    private fun atTop(text: String) = nodes().first { text in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }.boundsInRoot.bottom < 64 * activity.resources.displayMetrics.density

    /**
     * Needs exactly one node with the tag, and that node must carry OnClick.
     */
    private fun click(tag: String) = nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!()

    // A double tap at the middle of the screen.
    private fun doubleTap() {
        val view = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        // Sends downs at 0 and 100 ms and ups at 10 and 110 ms, with even indexes as downs. The
        // second tap gets its own down time, start + 100, so the two are separate gestures 90 ms
        // apart.
        for ((i, at) in listOf(0L, 10L, 100L, 110L).withIndex()) {
            val action = if (i % 2 == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_UP
            view.dispatchTouchEvent(MotionEvent.obtain(start + if (i < 2) 0 else 100, start + at, action, view.width / 2f, view.height / 2f, 0))
        }
        // Lets the gesture's effects run before the caller's next wait.
        idleUi()
    }

    /**
     * The second tap must count from zoom 16, not the opening 15, which needs the state's position
     * to catch up first.
     */
    @Test
    fun `a double tap flies the location's map a zoom level in, and the next one goes on from where the flight ended`() {
        openAlpha { it.addLocation("@bob:example.org", "Meet there", "geo:48.85,2.35") }
        waitUntil("the room shows the location message") { "@bob:example.org: Meet there" in texts() }
        withText("@bob:example.org: Meet there").config[SemanticsActions.OnClick].action!!()
        waitUntil("the location opens on a native map at its place") { shown(messagesFlow()).lastOrNull() is ShowLocationNode && NativeRuntime.maps.values.any { it.camera[1] == 48.85 } }
        // The native map's camera (a camera snapshot's slots: 1 latitude, 10 zoom).
        val (id, native) = NativeRuntime.maps.entries.single { it.value.camera[1] == 48.85 }
        // The waits below poll this same camera object, so they see updates only as the native map
        // changes it in place.
        val camera = native.camera
        // The location map opens at zoom 15, so each double tap should add exactly one level.
        assertEquals(15.0, camera[10], 0.0)
        doubleTap()
        waitUntil("the double tap flies the native camera to zoom 16") { camera[10] == 16.0 }
        // The next zoom level counts from the map state's position, which the rendered frames
        // bring back from the native camera.
        waitUntil("the rendered frames bring zoom 16 back to the map state") { mapState(id).position.zoom == 16.0 }
        doubleTap()
        waitUntil("the next double tap flies the native camera on to zoom 17") { camera[10] == 17.0 }
        // The zoom leaves the latitude where it was, within 1e-9.
        assertEquals(48.85, camera[1], 1e-9)
    }

    // Two fingers 100 px apart, moved [dx] and [dy] together in four steps.
    private fun twoFingerDrag(dx: Float, dy: Float) {
        val view = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // Pointer i sits at x = 100 + 100 i, y = 200, moved by part of (dx, dy). A part of 0 is
        // the start and 1 is the full drag.
        fun send(at: Long, action: Int, count: Int, part: Float) = view.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, count, properties,
            Array(count) { i -> MotionEvent.PointerCoords().apply { x = 100f + 100f * i + dx * part; y = 200f + dy * part; pressure = 1f; size = 1f } },
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        // Encodes pointer index 1 into the action, so the pointer down and up refer to the second
        // finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(0, MotionEvent.ACTION_DOWN, 1, 0f)
        send(10, MotionEvent.ACTION_POINTER_DOWN or second, 2, 0f)
        // Moves at 26, 42, 58 and 74 ms, a quarter of the drag each.
        for (step in 1..4) send(10L + 16 * step, MotionEvent.ACTION_MOVE, 2, step / 4f)
        // Lifts the second finger first, then the first, both at the full offset.
        send(100, MotionEvent.ACTION_POINTER_UP or second, 2, 1f)
        send(110, MotionEvent.ACTION_UP, 1, 1f)
        idleUi()
    }

    @Test
    fun `a two-finger drag turns the location's map, and a bearing near north snaps back to it`() {
        openAlpha { it.addLocation("@bob:example.org", "Meet there", "geo:41.9,12.5") }
        waitUntil("the room shows the location message to turn") { "@bob:example.org: Meet there" in texts() }
        withText("@bob:example.org: Meet there").config[SemanticsActions.OnClick].action!!()
        waitUntil("the location opens on a native map at its place to turn") { shown(messagesFlow()).lastOrNull() is ShowLocationNode && NativeRuntime.maps.values.any { it.camera[1] == 41.9 } }
        // The native map's camera (a camera snapshot's slots: 11 bearing, 12 pitch).
        val camera = NativeRuntime.maps.values.single { it.camera[1] == 41.9 }.camera
        // Moves two fingers right and up by (20, -10); the wait expects a bearing of 16 and a
        // pitch of 5 from it.
        twoFingerDrag(20f, -10f)
        waitUntil("the drag turns and tilts the native camera") { camera[11] == 16.0 && camera[12] == 5.0 }
        // A drag back to the left brings the bearing near north, and the wait expects the snap to
        // exactly 0.
        twoFingerDrag(-15f, 0f)
        waitUntil("the bearing near north snaps back to north") { camera[11] == 0.0 }
    }

    // One finger moved [dx] and [dy] from the middle of the screen in four steps.
    private fun drag(dx: Float, dy: Float) {
        val view = activity.window.decorView
        val start = SystemClock.uptimeMillis()
        // Starts at the centre of the decor view. Moves land at 16, 32, 48 and 64 ms, each a
        // quarter further, and the up lands at 80 ms at the full offset.
        val (x, y) = view.width / 2f to view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..4) view.dispatchTouchEvent(MotionEvent.obtain(start, start + 16L * step, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idleUi()
    }

    @Test
    fun `at latitude 60 a diagonal drag pans the location's map half as many degrees north as east`() {
        openAlpha { it.addLocation("@bob:example.org", "Meet there", "geo:60.0,10.0") }
        waitUntil("the room shows the location message to pan") { "@bob:example.org: Meet there" in texts() }
        withText("@bob:example.org: Meet there").config[SemanticsActions.OnClick].action!!()
        waitUntil("the location opens on a native map at its place to pan") { shown(messagesFlow()).lastOrNull() is ShowLocationNode && NativeRuntime.maps.values.any { it.camera[1] == 60.0 } }
        // The native map's camera (a camera snapshot's slots: 1 latitude, 2 longitude).
        val camera = NativeRuntime.maps.values.single { it.camera[1] == 60.0 }.camera
        // Drags left and down by 100 px. Content follows the finger, so the view moves east and
        // north and both coordinates grow.
        drag(-100f, 100f)
        // Waiting for both coordinates to move keeps the ratio below from dividing by zero. At
        // latitude 60 the cosine is 0.5, so a 0.2 degree move east goes with about 0.1 degree
        // north.
        waitUntil("the drag pans the native camera") { camera[1] != 60.0 && camera[2] != 10.0 }
        // On the map's Mercator projection a pixel spans cos(latitude) as many degrees of latitude as of longitude.
        assertEquals(0.5, (camera[1] - 60.0) / (camera[2] - 10.0), 0.01)
    }

    @Test
    fun `the composer's location action shares the map's centre to the room as an m_location message`() {
        val alpha = openAlpha()
        waitUntil("the room shows its composer's location action") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "composer_location" } }
        nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "composer_location" }.config[SemanticsActions.OnClick].action!!()
        waitUntil("the location action opens the share-location screen") { shown(messagesFlow()).lastOrNull() is ShareLocationNode }
        withText("").config[SemanticsActions.OnClick].action!!()
        // The untouched map sits at 0.0,0.0, so that is the geo URI the timeline shows after the
        // sender.
        waitUntil("the map's centre is sent to the room") { "@alice:example.org: geo:0.0,0.0" in texts() }
        // Checks the stored event's raw JSON content. single() also needs Alpha to hold exactly
        // one m.room.message event.
        assertTrue(alpha.events.values.single { it.type == "m.room.message" }.content.contains("\"msgtype\":\"m.location\""))
    }

    @Test
    fun `a location message opens the map, a file message the file viewer, and its long click the room's gallery`() {
        openAlpha {
            it.addLocation("@bob:example.org", "Meet here", "geo:52.52,13.405")
            it.addFile("@bob:example.org", "notes.txt")
        }
        waitUntil("the room shows the location and file messages") { "@bob:example.org: Meet here" in texts() }
        withText("@bob:example.org: Meet here").config[SemanticsActions.OnClick].action!!()
        // Both the map node and the body text are required, since the node can exist before its
        // content shows.
        waitUntil("the location message opens the map") { shown(messagesFlow()).lastOrNull() is ShowLocationNode && "Meet here" in texts() }
        // The map runs on a native runtime of the map library's stand-in.
        assertTrue(NativeRuntime.live.isNotEmpty())
        // Its pin's source carries the location to the native map as a GeoJSON point.
        waitUntil("the pin's source reaches the native map") { NativeRuntime.maps.values.any { "\"coordinates\":[13.405,52.52]" in it.geoJsonSources["location"].orEmpty() } }
        activity.onBackPressedDispatcher.onBackPressed()

        waitUntil("back returns to the room with the file message") { "@bob:example.org: notes.txt" in texts() }
        withText("@bob:example.org: notes.txt").config[SemanticsActions.OnClick].action!!()
        waitUntil("the file message opens the file viewer") { shown(messagesFlow()).lastOrNull() is FileViewerNode && "notes.txt" in texts() }
        // The viewer's top bar is at the top of the screen, and the room's call action is not over it.
        assertTrue(atTop("notes.txt") && nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "room_call" })
        activity.onBackPressedDispatcher.onBackPressed()

        waitUntil("back returns to the room with the file message to long-click") { "@bob:example.org: notes.txt" in texts() }
        withText("@bob:example.org: notes.txt").config[SemanticsActions.OnLongClick].action!!()
        waitUntil("the long click opens the room's gallery") { shown(messagesFlow()).lastOrNull() is MediaGalleryFlowNode }
        // The gallery's top bar names the room; the file is listed under its day, and a long click shows its details.
        waitUntil("the gallery shows the room's name and its file") { "Alpha" in texts() && "notes.txt" in texts() }
        assertTrue(atTop("Alpha"))
        // Before the details open, the sender shows once; the details add a second copy of both
        // the sender and the file name.
        assertEquals(1, texts().count { it == "@bob:example.org" })
        withText("notes.txt").config[SemanticsActions.OnLongClick].action!!()
        waitUntil("the long click shows the file's details") { texts().count { it == "@bob:example.org" } == 2 && texts().count { it == "notes.txt" } == 2 }
    }

    @Test
    fun `a location's map opened over the room is shown again by the recreated activity`() {
        openAlpha { it.addLocation("@bob:example.org", "Meet here", "geo:52.52,13.405") }
        waitUntil("the room shows the location message") { "@bob:example.org: Meet here" in texts() }
        withText("@bob:example.org: Meet here").config[SemanticsActions.OnClick].action!!()
        waitUntil("the location message opens the map") { shown(messagesFlow()).lastOrNull() is ShowLocationNode }
        // recreate() destroys the activity and builds a new one through the same controller, so
        // navigation must be restored with the map on top.
        controller.recreate()
        waitUntil("the recreated activity shows the location's map") { shown(messagesFlow()).lastOrNull() is ShowLocationNode && "Meet here" in texts() }
    }

    @Test
    fun `a file message opens loaded, its download keeps it and its share offers it to other apps, and a location without coordinates opens without a map`() {
        val text = "first line\nsecond line"
        openAlpha {
            // The file's bytes are the two lines, 10 + 1 + 11 = 22 bytes, which is checked later
            // as the served size.
            it.addFile("@bob:example.org", "notes.txt", bytes = text.toByteArray())
            it.addLocation("@bob:example.org", "Nowhere", "geo:")
        }
        waitUntil("the room shows the file message") { "@bob:example.org: notes.txt" in texts() }
        withText("@bob:example.org: notes.txt").config[SemanticsActions.OnClick].action!!()
        // Loaded through the SDK's media source: the text file's lines.
        waitUntil("the file viewer shows the loaded file's lines") { shown(messagesFlow()).lastOrNull() is FileViewerNode && "second line" in texts() }
        val app = RuntimeEnvironment.getApplication()
        // Writes into the app's external Downloads folder under the file's name; the assert reads
        // it back.
        click("file_download")
        assertEquals(text, File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notes.txt").readText())
        click("file_share")
        // The share starts a chooser. Its EXTRA_INTENT is the send intent, whose EXTRA_STREAM is
        // the file's content uri.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        val shared = IntentCompat.getParcelableExtra(send, Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("text/plain", send.type)
        // The app's file provider serves the loaded file under that uri.
        val served = app.contentResolver.query(shared, null, null, null, null)!!.use { it.moveToFirst(); it.getString(0) to it.getLong(1) }
        assertEquals("notes.txt" to text.length.toLong(), served)
        activity.onBackPressedDispatcher.onBackPressed()

        waitUntil("back returns to the room with the location without coordinates") { "@bob:example.org: Nowhere" in texts() }
        withText("@bob:example.org: Nowhere").config[SemanticsActions.OnClick].action!!()
        // A location without coordinates still opens ShowLocationNode and shows its body text.
        waitUntil("the location without coordinates opens without a map") { shown(messagesFlow()).lastOrNull() is ShowLocationNode && "Nowhere" in texts() }
    }
}
