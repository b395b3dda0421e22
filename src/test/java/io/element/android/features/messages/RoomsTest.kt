/*
 * Runs MainActivity end to end under Robolectric. open writes a session row straight into the
 * session database and registers a room with SdkStandIn for that user, so the app starts logged in
 * with that room listed. activity is lazy, so MainActivity is only built once open has stored the
 * session and the room. The tests find elements by text, test tag and content description and act
 * through semantics actions. The one exception is the call test, which sends real touch events at
 * the button's bounds so that hit testing is exercised too.
 */
package io.element.android.features.messages

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.node.RootForTest
import io.element.android.x.ElementXApplication
import io.element.android.tests.shown
import io.element.android.tests.composeRoots
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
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
import io.element.android.features.messages.impl.MessagesFlowNode
import io.element.android.features.messages.impl.MessagesNode
import io.element.android.features.messages.impl.timeline.JUMP_TO_BOTTOM_TAG
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A joined room as a user opens it from home: MainActivity with a stored session whose stand-in room has messages. */
@RunWith(RobolectricTestRunner::class)
class RoomsTest {
    /**
     * Lazy, so the activity is first built after open has registered the room and written the
     * session.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts() = nodes().flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }

    /**
     * Returns null while the jump-to-bottom button is not shown; the tests use that null to mean
     * hidden.
     */
    private fun jumpToBottom() = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == JUMP_TO_BOTTOM_TAG }

    /** Stores [user]'s session with [room], starts the app and opens the room from home. */
    private fun open(user: String, room: StandInRoom) {
        // The room is registered before the app starts, so the room list the app loads includes
        // it.
        SdkStandIn.addRoom(user, room)
        // Values are bound to the columns by position. The access token is fixed here, and each
        // test registers that same token for its user before calling open.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(user, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
        // Polls until home lists the room's name, then clicks the first clickable node whose own
        // text contains it.
        waitUntil("home lists ${room.name}") { room.name in texts() }
        nodes().first { SemanticsActions.OnClick in it.config && room.name in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
            .config[SemanticsActions.OnClick].action!!()
    }

    /**
     * single requires exactly one clickable match, so an ambiguous matcher fails instead of
     * clicking the wrong node; one idle pass follows the click.
     */
    private fun click(matches: (SemanticsNode) -> Boolean) {
        nodes().single { SemanticsActions.OnClick in it.config && matches(it) }.config[SemanticsActions.OnClick].action!!()
        idleUi()
    }

    @Test
    fun `the composer's formatting bar formats the rich text typed next, which is sent as markdown`() {
        val alice = "@alice:example.org"
        SdkStandIn.addAccessToken(alice, "token of alice")
        open(alice, StandInRoom("!f:example.org", "Formats", mapOf(alice to MembershipState.Join)))
        // Waits for the composer's formatting action to appear before anything is clicked.
        waitUntil("the room shows its composer's formatting action") { nodes().any { it.config.getOrNull(SemanticsProperties.TestTag) == "composer_formatting" } }
        // Formatting options are told apart by their content descriptions, for example "Bold".
        val option = { n: SemanticsNode -> n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        val bold = { n: SemanticsNode -> "Bold" in option(n) }
        // Before the formatting bar is opened, no node describes itself as Bold.
        assertTrue(nodes().none(bold))
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "composer_formatting" }
        click(bold)
        // Types "hi" into the single editable node while bold is on.
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("hi"))
        idleUi()
        // The send button is found by exclusion: clickable, not the editor, not the call, location
        // or formatting actions, enabled, without a content description, and not the top bar
        // showing the room name. Any new element matching all of these would make single throw.
        click {
            SemanticsActions.SetText !in it.config && it.config.getOrNull(SemanticsProperties.TestTag) !in setOf("room_call", "composer_location", "composer_formatting") &&
                SemanticsProperties.Disabled !in it.config && option(it).isEmpty() && "Formats" !in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text }
        }
        // A sent message shows in the timeline as "sender: body", and the bold text is sent as
        // markdown, so it reads **hi**.
        waitUntil("the bold text is sent as markdown") { "$alice: **hi**" in texts() }
        // Hidden again, the bar is gone and the composer is back to markdown.
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "composer_formatting" }
        // After the bar is hidden, no Bold option remains.
        assertTrue(nodes().none(bold))
    }

    @Test
    fun `a joined room shows its messages, jump-to-bottom brings a scrolled-up timeline back, and a typed message is sent`() {
        val alice = "@alice:example.org"
        SdkStandIn.addAccessToken(alice, "token of alice")
        val alpha = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join))
        (1..40).forEach { alpha.addMessage("@bob:example.org", "message $it") }
        open(alice, alpha)

        waitUntil("the room shows its last message") { "@bob:example.org: message 40" in texts() }
        // Walks the navigation tree down from activity.mainNode through its shown children. Each
        // single asserts exactly one shown child at that level, so this fails if the stack has a
        // different shape.
        val loggedIn = shown(shown(shown(activity.mainNode).single() as RootFlowNode).filterIsInstance<LoggedInAppScopeFlowNode>().single()).single() as LoggedInFlowNode
        val room = shown(shown(loggedIn).filterIsInstance<RoomFlowNode>().single()).single() as JoinedRoomLoadedFlowNode
        shown(shown(room).single() as MessagesFlowNode).single() as MessagesNode
        // At the live end of the timeline the jump button is absent.
        assertTrue(jumpToBottom() == null)

        val list = nodes().single { SemanticsProperties.VerticalScrollAxisRange in it.config }
        // The timeline is drawn bottom up, so index 0 holds the newest message; scrolling to index
        // 30 moves "message 40" off screen, as the next wait checks.
        list.config[SemanticsActions.ScrollToIndex].action!!(30)
        waitUntil("the scrolled-up timeline shows jump-to-bottom") { jumpToBottom() != null && "@bob:example.org: message 40" !in texts() }
        // The button sits at the bottom end of the timeline.
        val (at, within) = jumpToBottom()!!.boundsInRoot to list.boundsInRoot
        // The button's right edge lies past the list's horizontal center, and its bottom lies
        // below the list's vertical center but not below the list's bottom.
        assertTrue(at.right > within.center.x && at.bottom > within.center.y && at.bottom <= within.bottom)
        jumpToBottom()!!.config[SemanticsActions.OnClick].action!!()
        waitUntil("jump-to-bottom brings the last message back and goes") { "@bob:example.org: message 40" in texts() && jumpToBottom() == null }

        // Typed text is sent through the composer and shows in the timeline.
        nodes().single { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("hello"))
        idleUi()
        // Same exclusion as in the formatting test, plus the jump button and the top bar showing
        // "Alpha".
        nodes().single { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && it.config.getOrNull(SemanticsProperties.TestTag) !in setOf("room_call", "composer_location", "composer_formatting") && SemanticsProperties.Disabled !in it.config && jumpToBottom() != it && "Alpha" !in it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }
            .config[SemanticsActions.OnClick].action!!()
        waitUntil("the typed message is sent") { "$alice: hello" in texts() }
    }

    @Test
    fun `the room's call action sits at the end of its top bar, and a tap on it starts the room's call`() {
        val alice = "@alice:example.org"
        SdkStandIn.addAccessToken(alice, "token of alice")
        open(alice, StandInRoom("!c:example.org", "Calls", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join)))
        // A lambda, so each call reads the semantics tree again.
        val call = { nodes().singleOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "room_call" } }
        waitUntil("the room shows its call action and timeline") { call() != null && nodes().any { SemanticsProperties.VerticalScrollAxisRange in it.config } }
        val bounds = call()!!.boundsInWindow
        val timeline = nodes().single { SemanticsProperties.VerticalScrollAxisRange in it.config }.boundsInWindow
        // The call action has a real size, sits fully above the timeline's top edge and lies in
        // its right half.
        assertTrue(bounds.width > 0 && bounds.height > 0 && bounds.bottom <= timeline.top && bounds.right > timeline.center.x)
        val view = activity.window.decorView
        // Down and up share one timestamp and the button's center, forming a tap that goes through
        // the view's real touch dispatch instead of the semantics action.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bounds.center.x, bounds.center.y, 0))
        // The call controller comes from the app graph; its _state becomes non-null once a call
        // has been started.
        val controller = (activity.application as ElementXApplication).appGraph.defaultElementCallControllersProvider().controller
        waitUntil("the tap starts the room's call") { controller._state.value != null }
    }
}
