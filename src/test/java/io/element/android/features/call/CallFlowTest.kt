/*
 * Runs calls under Robolectric through the app's own activities. The init block gives alice an
 * access token and the Garden room in SdkStandIn and a row in the SessionDatabase, and
 * MainActivity then opens on her home. Tests act only through the screens' semantics, finding
 * nodes by test tag or text and running their click actions, and they wait on the call
 * controller's state snapshot for each effect. Other call members join as m.call.member state
 * events on the room. Several tests also check that the crash_data preference is still empty at
 * the end.
 */
package io.element.android.features.call

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import io.element.android.call.api.ElementCallConnection
import io.element.android.call.api.ElementCallHandRequestFailure
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.features.call.impl.DefaultElementCallEntryPoint
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.composeRoots
import io.element.android.tests.finishFirstRun
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.gallarel.rustcomponents.sdk.CallDeclineListener
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeDirect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Calls as a user makes them: from a room of MainActivity with a stored session, and from an incoming call's intent. */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
    private val alice = "@alice:example.org"
    private val room = StandInRoom("!garden:example.org", "Garden", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join))

    init {
        // JUnit builds a new instance for each test, so this setup runs again before every test.
        SdkStandIn.addAccessToken(alice, "token of alice")
        SdkStandIn.addRoom(alice, room)
        // The row is written through bound parameters, and its access token matches the one added
        // to SdkStandIn above.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        // Collects every RootForTest in the view tree, descending through each ViewGroup, so every
        // Compose root under the window is searched, not only the first.
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    /**
     * If several nodes share a tag, only the last one found is kept, since toMap lets later pairs
     * win.
     */
    private fun tags(activity: ComponentActivity) = nodes(activity).mapNotNull { n -> n.config.getOrElseNullable(SemanticsProperties.TestTag) { null }?.let { it to n } }.toMap()

    /**
     * getValue throws if no node has the tag, and reading OnClick throws if the node has no click
     * action, so a click on a missing control fails at once.
     */
    private fun click(activity: ComponentActivity, tag: String) = tags(activity).getValue(tag).config[SemanticsActions.OnClick].action!!()

    /**
     * Selected must be set on the node; reading a key it lacks throws.
     */
    private fun selected(activity: ComponentActivity, tag: String) = tags(activity).getValue(tag).config[SemanticsProperties.Selected]

    private fun texts(activity: ComponentActivity) = nodes(activity).flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    private val app get() = RuntimeEnvironment.getApplication() as ElementXApplication

    private val controller get() = app.appGraph.defaultElementCallControllersProvider().controller

    /**
     * Throws while the controller has no state; the waits that may run before a call has started
     * read _state.value with ?. instead.
     */
    private fun snapshot() = controller._state.value!!

    // A member of the room's call, as their call membership state event puts them in.
    private fun inCall(room: StandInRoom, userId: String, device: String) =
        room.addStateEvent(userId, "m.call.member", "_${userId}_$device", "{\"member_id\":\"_${userId}_$device\",\"slot_id\":\"m.call#\",\"device_id\":\"$device\"}")

    /**
     * Mode 0 is Context.MODE_PRIVATE; null means nothing was stored under crash_data.
     */
    private fun crash() = app.getSharedPreferences("crash_data", 0).getString("crash_data", null)

    /** MainActivity on home, with the call of the room named [name] started from its Call action. */
    private fun callFromRoom(name: String): ComponentActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("home lists the room $name") { name in texts(activity) }
        // Clicks the first clickable node whose text equals the room name exactly.
        nodes(activity).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == name } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!()
        waitUntil("the room $name offers its call action") { "room_call" in tags(activity) }
        click(activity, "room_call")
        return activity
    }

    private fun incomingCall(roomId: String, notification: String?): ComponentActivity {
        // notification is passed as given, null included.
        val intent = Intent(app, IncomingCallActivity::class.java)
            .putExtra(IncomingCallActivity.EXTRA_SESSION_ID, alice)
            .putExtra(IncomingCallActivity.EXTRA_ROOM_ID, roomId)
            .putExtra(IncomingCallActivity.EXTRA_NOTIFICATION_EVENT_ID, notification)
        return Robolectric.buildActivity(IncomingCallActivity::class.java, intent).setup().get()
    }

    @Test
    fun `a room's call action starts the call over the app, named after the room, which minimises to its window and hangs up`() {
        val activity = callFromRoom("Garden")

        // The own tile of the call, with the controls, under the room's name.
        waitUntil("the call shows the own tile and the controls") { tags(activity).keys.any { it.startsWith("element_call_tile_") } && "element_call_hang_up" in tags(activity) }
        assertEquals(ElementCallConnection.Connected, snapshot().connection)
        waitUntil("the call's top bar names the room Garden") { tags(activity)["element_call_top_bar_title"]?.config?.get(SemanticsProperties.Text)?.single()?.text == "Garden" }
        // isDm is false for Garden, which, unlike the room in the direct call test, isn't made
        // direct.
        assertEquals(false, snapshot().isDm)

        // Minimised, the call's window sits at the bottom end of the app.
        controller.setMaximized(false)
        waitUntil("the minimised call shows its window without the controls") { "element_call_pip" in tags(activity) && "element_call_hang_up" !in tags(activity) }
        // single() fails if the window holds more than one Compose root; the root node's size is
        // the full area that boundsInRoot is measured in.
        val root = composeRoots(activity.window.decorView).single().semanticsOwner.rootSemanticsNode.size
        val window = tags(activity).getValue("element_call_pip").boundsInRoot
        // With both the left and top edges past the middle, the window sits in the bottom right
        // quarter.
        assertTrue("$window in $root", window.left > root.width / 2 && window.top > root.height / 2)
        click(activity, "element_call_pip")
        waitUntil("the tapped window maximises the call with its controls") { "element_call_hang_up" in tags(activity) }

        click(activity, "element_call_hang_up")
        waitUntil("hang up ends the call and removes its controls") { "element_call_hang_up" !in tags(activity) && controller._state.value?.connection == ElementCallConnection.Ended }
    }

    @Test
    fun `each control shows its effect at its first tap, the camera turned off stays off, and a second tap lowers the hand`() {
        // Granted before the call starts, so turning the camera on can start capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = callFromRoom("Garden")
        waitUntil("the call's own tile shows the microphone on") { controller._state.value?.ownTile?.isMicrophoneMuted == false }
        // Raising a hand is offered beside two others.
        inCall(room, "@bob:example.org", "BOB")
        inCall(room, "@carol:example.org", "CAROL")
        // Alice, bob and carol make three in the roster.
        waitUntil("bob and carol join the call and raising a hand is offered") { snapshot().roster.order.size == 3 && "element_call_raise_hand" in tags(activity) }
        assertFalse(snapshot().isMicrophoneMuted)
        assertTrue(selected(activity, "element_call_microphone"))

        // Each tap waits until both the controller's snapshot and the control's Selected state
        // show the change, so the screen and the call must agree before the next tap.
        fun tap(tag: String, effect: (ElementCallSnapshot) -> Boolean, on: Boolean) {
            click(activity, tag)
            waitUntil("a tap on $tag shows its effect, selected $on") { effect(snapshot()) && selected(activity, tag) == on }
        }
        // For the microphone, Selected means on: once the tap mutes it, Selected is false.
        tap("element_call_microphone", { it.isMicrophoneMuted && it.ownTile!!.isMicrophoneMuted }, false)
        tap("element_call_camera", { it.isCameraEnabled && it.ownTile!!.hasVideo }, true)
        // Off stays off, ten times over: the own tile's video and the camera's capture stop for good.
        repeat(10) {
            tap("element_call_camera", { !it.isCameraEnabled && !it.ownTile!!.hasVideo }, false)
            // withTimeoutOrNull yields null if the video capture sends no frame within 300 ms, so
            // any frame while the camera is off fails the test.
            assertNull(runBlocking { withTimeoutOrNull(300) { controller.call!!.videoCapture.frames.first() } })
            assertFalse(snapshot().isCameraEnabled || snapshot().ownTile!!.hasVideo || selected(activity, "element_call_camera"))
            tap("element_call_camera", { it.isCameraEnabled && it.ownTile!!.hasVideo }, true)
        }
        tap("element_call_raise_hand", { it.ownTile!!.handRaisedAtMs != null }, true)
        tap("element_call_raise_hand", { it.ownTile!!.handRaisedAtMs == null }, false)
        // A raise the homeserver refuses leaves the hand down, and the next tap raises it.
        room.members[alice] = MembershipState.Ban
        click(activity, "element_call_raise_hand")
        waitUntil("the refused raise is reported") { snapshot().handRequestFailure == ElementCallHandRequestFailure.RAISE }
        room.members[alice] = MembershipState.Join
        tap("element_call_raise_hand", { it.ownTile!!.handRaisedAtMs != null }, true)
        click(activity, "element_call_hang_up")
        waitUntil("hang up ends the call") { snapshot().connection == ElementCallConnection.Ended }
    }

    @Test
    fun `a direct room's call rings its other member, and once answered shows both without the ringing screen`() {
        // makeDirect marks the two-member room as direct, which the snapshot reports through isDm.
        val direct = StandInRoom("!bob:example.org", "Bob", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join)).makeDirect()
        SdkStandIn.addRoom(alice, direct)
        val activity = callFromRoom("Bob")
        // The ringing screen is recognised by a content description that holds bob's user id.
        fun ringing() = nodes(activity).any { "@bob:example.org" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        waitUntil("the direct call rings bob with the controls shown") { ringing() && "element_call_hang_up" in tags(activity) }
        assertTrue(snapshot().isDm)

        inCall(direct, "@bob:example.org", "BOB")
        // Two tile tags: alice's own tile and bob's.
        waitUntil("bob answers and the call shows both tiles") { snapshot().connection == ElementCallConnection.Connected && tags(activity).keys.count { it.startsWith("element_call_tile_") } == 2 }
        assertTrue("element_call_tile__@bob:example.org_BOB|PERSON" in tags(activity))
        assertFalse(ringing())
        click(activity, "element_call_hang_up")
        waitUntil("hang up ends the direct call") { snapshot().connection == ElementCallConnection.Ended }
    }

    @Test
    fun `the call activity, opened during a call with the app in the foreground, goes to picture-in-picture and closes when the call ends`() {
        // join takes only the session id, so alice's session is restored first; getOrThrow turns a
        // failed restore into a failed test.
        runBlocking { app.appGraph.matrixSessionCacheProvider().getOrRestore(alice).getOrThrow() }
        app.appGraph.defaultElementCallControllersProvider().join(alice, room.id, null)
        // The call is joined before the activity exists, so the activity opens on a call already
        // running.
        val activity = Robolectric.buildActivity(ElementCallActivity::class.java).setup().get()
        waitUntil("the call activity shows the call in picture-in-picture") { "element_call_hang_up" in tags(activity) && activity.isInPictureInPictureMode }
        click(activity, "element_call_hang_up")
        waitUntil("hang up ends the call and finishes the call activity") { snapshot().connection == ElementCallConnection.Ended && activity.isFinishing }
    }

    @Test
    fun `an incoming call's screen names the caller and the room, and its decline declines the ringing notification`() {
        room.addMessage("@bob:example.org", "ringing")
        // The dollar sign is escaped so Kotlin doesn't read it as a template; the same id goes to
        // the incoming call screen and to the decline subscription, so the listener hears the
        // screen's decline.
        val notification = "\$garden:example.org_0"
        // CopyOnWriteArrayList lets the listener add entries while waitUntil reads the list.
        val declined = CopyOnWriteArrayList<String>()
        val activity = incomingCall(room.id, notification)
        val client = runBlocking { app.appGraph.matrixSessionCacheProvider().getOrRestore(alice).getOrThrow() }
        // The client is cast to RustMatrixClient to reach its roomListService.
        val listener = (client as io.element.android.libraries.matrix.impl.RustMatrixClient).roomListService.room(room.id)
            .subscribeToCallDeclineEvents(notification, object : CallDeclineListener { override fun call(declinerUserId: String) { declined += declinerUserId } })
        waitUntil("the incoming call's screen names the caller bob") { tags(activity)["incoming_call_caller"]?.config?.get(SemanticsProperties.Text)?.single()?.text == "@bob:example.org" }
        assertEquals("Garden", tags(activity).getValue("incoming_call_room").config[SemanticsProperties.Text].single().text)
        // Both show, above the buttons.
        val accept = tags(activity).getValue("incoming_call_accept").boundsInRoot
        // Each must have a height above zero and end at or above the accept button's top.
        for (tag in listOf("incoming_call_caller", "incoming_call_room")) tags(activity).getValue(tag).boundsInRoot.let { assertTrue(tag, it.height > 0 && it.bottom <= accept.top) }
        click(activity, "incoming_call_decline")
        waitUntil("the screen's decline declines the ringing notification") { declined == listOf(alice) }
        assertTrue(activity.isFinishing)

        // The decline action of the call's notification does the same.
        val intent = Intent(activity.intent).setClass(app, DeclineCallBroadcastReceiver::class.java)
        // onReceive is called directly, not through a broadcast.
        DeclineCallBroadcastReceiver().onReceive(app, intent)
        waitUntil("the notification's decline action declines it once more") { declined == listOf(alice, alice) }
        // Ends the subscription made above, so no later decline reaches declined.
        listener.cancel()
    }

    @Test
    fun `an incoming call of a room the session doesn't know ends without a crash, declined or accepted`() {
        val declining = incomingCall("!unknown:example.org", "\$unknown")
        waitUntil("the incoming call's screen offers decline") { "incoming_call_decline" in tags(declining) }
        click(declining, "incoming_call_decline")
        // Checked right after the click with no wait, so for an unknown room decline must finish
        // the activity at once.
        assertTrue(declining.isFinishing)

        val accepting = incomingCall("!unknown:example.org", "\$unknown")
        waitUntil("the incoming call's screen offers accept") { "incoming_call_accept" in tags(accepting) }
        click(accepting, "incoming_call_accept")
        // Robolectric records the intent that accepting starts instead of launching an activity,
        // so the test builds ElementCallActivity from that intent.
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ElementCallActivity::class.java, started).setup().get()
        waitUntil("the accepted call of an unknown room shows as failed with hang up") { "element_call_hang_up" in tags(activity) && snapshot().connection is ElementCallConnection.Failed }
        click(activity, "element_call_hang_up")
        waitUntil("hang up ends the failed call and finishes its activity") { snapshot().connection == ElementCallConnection.Ended && activity.isFinishing }
        assertNull(crash())
    }

    @Test
    fun `twenty hang-ups right after accepting raise no uncaught exception`() {
        runBlocking { app.appGraph.matrixSessionCacheProvider().getOrRestore(alice).getOrThrow() }
        // Cast to DefaultElementCallEntryPoint for its acceptCall.
        val entryPoint = app.appGraph.defaultElementCallEntryPointProvider() as DefaultElementCallEntryPoint
        repeat(20) { i ->
            entryPoint.acceptCall(alice, room.id)
            // Read with ?. because the controller may have no state yet before the first accept.
            waitUntil("accepting the call starts it") { controller._state.value?.connection.let { it != null && it != ElementCallConnection.Ended } }
            // Varies the gap between accept and leave over 0, 25, 50 and 75 ms: i % 4 * 25 is (i %
            // 4) × 25, so i = 6 gives 50.
            Thread.sleep(i % 4 * 25L)
            controller.leave()
            // Each round waits until the controller has dropped both rtcCall and call before the
            // next accept.
            waitUntil("leaving ends the call and releases it") { snapshot().connection == ElementCallConnection.Ended && controller.rtcCall == null && controller.call == null }
        }
        assertNull(crash())
    }
}
