package io.element.android.features.call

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
import io.element.android.call.api.rtc.MatrixRtcCallStatus
import io.element.android.call.api.rtc.MatrixRtcRingPhase
import io.element.android.features.call.impl.receivers.DeclineCallBroadcastReceiver
import io.element.android.features.call.impl.ui.ElementCallActivity
import io.element.android.features.call.impl.ui.IncomingCallActivity
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.ElementXApplication
import io.element.android.x.MainActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CallDeclineListener
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Calls as a user makes them: from a room of MainActivity with a stored session, and from an incoming call's intent. */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
    private val alice = "@alice:example.org"
    private val room = StandInRoom("!garden:example.org", "Garden", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join))

    init {
        SdkStandIn.addAccessToken(alice, "token of alice")
        SdkStandIn.addRoom(alice, room)
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
    }

    private fun tags(activity: ComponentActivity) = nodes(activity).mapNotNull { n -> n.config.getOrElseNullable(SemanticsProperties.TestTag) { null }?.let { it to n } }.toMap()

    private fun click(activity: ComponentActivity, tag: String) = tags(activity).getValue(tag).config[SemanticsActions.OnClick].action!!()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            idleUi()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun `a room's call action starts the call over the app, which minimises to its window and hangs up`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { nodes(activity).any { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Garden" } } }
        nodes(activity).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == "Garden" } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!()
        waitUntil { "room_call" in tags(activity) }
        click(activity, "room_call")

        // The own tile of the call, with the controls.
        waitUntil { tags(activity).keys.any { it.startsWith("element_call_tile_") } && "element_call_hang_up" in tags(activity) }
        val controller = (activity.application as ElementXApplication).appGraph.defaultElementCallControllersProvider().controller
        assertEquals(ElementCallConnection.Connected, controller._state.value!!.connection)

        controller.setMaximized(false)
        waitUntil { "element_call_pip" in tags(activity) && "element_call_hang_up" !in tags(activity) }
        click(activity, "element_call_pip")
        waitUntil { "element_call_hang_up" in tags(activity) }

        click(activity, "element_call_hang_up")
        waitUntil { "element_call_hang_up" !in tags(activity) && controller._state.value?.connection == ElementCallConnection.Ended }
    }

    @Test
    fun `the call activity shows the app's call with a direct call's ringing callee`() {
        val app = RuntimeEnvironment.getApplication() as ElementXApplication
        runBlocking { app.appGraph.matrixSessionCacheProvider().getOrRestore(alice).getOrThrow() }
        val controllers = app.appGraph.defaultElementCallControllersProvider()
        controllers.join(alice, room.id, "@bob:example.org")
        val activity = Robolectric.buildActivity(ElementCallActivity::class.java).setup().get()
        // The direct call rings its callee.
        waitUntil { "element_call_hang_up" in tags(activity) && nodes(activity).any { "@bob:example.org" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } } }
        click(activity, "element_call_hang_up")
        waitUntil { controllers.controller._state.value?.connection == ElementCallConnection.Ended }
    }

    @Test
    fun `the callee's call membership, a state event of the room, answers a direct call`() {
        val app = RuntimeEnvironment.getApplication() as ElementXApplication
        runBlocking { app.appGraph.matrixSessionCacheProvider().getOrRestore(alice).getOrThrow() }
        val controller = app.appGraph.defaultElementCallControllersProvider().also { it.join(alice, room.id, "@bob:example.org") }.controller
        waitUntil { (controller._state.value?.callStatus as? MatrixRtcCallStatus.Calling)?.ring is MatrixRtcRingPhase.Ringing }
        room.addStateEvent("@bob:example.org", "m.call.member", "_@bob:example.org_BOB", "{\"member_id\":\"_@bob:example.org_BOB\",\"slot_id\":\"m.call#\",\"device_id\":\"BOB\"}")
        waitUntil { controller._state.value?.connection == ElementCallConnection.Connected }
    }

    @Test
    fun `an incoming call's intent opens the incoming call screen, whose decline declines the ringing notification`() {
        room.addMessage("@bob:example.org", "ringing")
        val notification = "\$garden:example.org_0"
        val declined = CopyOnWriteArrayList<String>()
        val intent = Intent(RuntimeEnvironment.getApplication(), IncomingCallActivity::class.java)
            .putExtra(IncomingCallActivity.EXTRA_SESSION_ID, alice)
            .putExtra(IncomingCallActivity.EXTRA_ROOM_ID, room.id)
            .putExtra(IncomingCallActivity.EXTRA_NOTIFICATION_EVENT_ID, notification)
        val activity = Robolectric.buildActivity(IncomingCallActivity::class.java, intent).setup().get()
        val app = activity.application as ElementXApplication
        val client = runBlocking { app.appGraph.matrixSessionCacheProvider().getOrRestore(alice).getOrThrow() }
        val listener = (client as io.element.android.libraries.matrix.impl.RustMatrixClient).roomListService.room(room.id)
            .subscribeToCallDeclineEvents(notification, object : CallDeclineListener { override fun call(declinerUserId: String) { declined += declinerUserId } })
        waitUntil { "incoming_call_decline" in tags(activity) }
        click(activity, "incoming_call_decline")
        waitUntil { declined == listOf(alice) }
        assertTrue(activity.isFinishing)

        // The decline action of the call's notification does the same.
        DeclineCallBroadcastReceiver().onReceive(app, Intent(intent).setClass(app, DeclineCallBroadcastReceiver::class.java))
        waitUntil { declined == listOf(alice, alice) }
        listener.cancel()
    }
}
