/*
 * End-to-end tests of the room picker as MainActivity reaches it, covering a forwarded message, a
 * shared text, shared files and a send the homeserver refuses. Each test first calls storeSession,
 * which seeds SdkStandIn with a token and rooms and writes a SessionData row. Only after that does
 * it build MainActivity, with a share Intent where needed, so the app starts with that session.
 * The helpers gather semantics nodes from all compose roots and click the first clickable node
 * matching a predicate. pickAndFinish selects a picker row, presses the done button and waits for
 * the picker to go. Results are checked on screen and on the StandInRoom objects.
 */
package io.element.android.features.share

import android.content.Intent
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import android.net.Uri
import android.os.Environment
import io.element.android.tests.composeRoots
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.RootFlowNode
import io.element.android.features.share.impl.ShareNode
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.gallarel.rustcomponents.sdk.StandInRoom
import org.gallarel.rustcomponents.sdk.makeDirect
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The room picker as a user reaches it from MainActivity with a stored session: sharing text into the app, forwarding a message. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val alice = "@alice:example.org"
    private lateinit var activity: MainActivity

    /**
     * Nodes come from every compose root on the window, with merging enabled. Texts of a row's
     * children are therefore read on the merged row node.
     */
    private fun nodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun texts(n: SemanticsNode) = n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun texts() = nodes().flatMap { texts(it) }

    /**
     * Only nodes with an OnClick action are matched, and the first in tree order wins. It throws
     * when none matches, and `!!` throws when the action is null.
     */
    private fun click(match: (SemanticsNode) -> Boolean) =
        nodes().first { SemanticsActions.OnClick in it.config && match(it) }.config[SemanticsActions.OnClick].action!!()

    // The room rows of the picker are selectable: they carry the Selected state.
    private fun pickerRow(name: String) = { n: SemanticsNode -> SemanticsProperties.Selected in n.config && name in texts(n) }

    /**
     * single and the cast throw unless the main node shows exactly one child, and that child is a
     * RootFlowNode.
     */
    private fun root() = shown(activity.mainNode).single() as RootFlowNode

    /**
     * The order matters here. The token and rooms go into SdkStandIn, then the SessionData row is
     * written, and only then are the UI dispatcher restarted and the first run finished. All of
     * this happens before a test builds MainActivity.
     */
    private fun storeSession(vararg rooms: StandInRoom) {
        SdkStandIn.addAccessToken(alice, "token of alice")
        rooms.forEach { SdkStandIn.addRoom(alice, it) }
        // The row reuses the same user id and token string given to SdkStandIn.addAccessToken
        // above. isTokenValid is written as 1.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(alice, 1, "example.org", "token of alice", "DEVICE"),
        )
        restartUiDispatcher()
        finishFirstRun()
    }

    /**
     * `row` picks what to click and defaults to the selectable row named `name`. The selected
     * check and the closing check always use pickerRow(name). For example, the text share clicks
     * Bob's unselectable user row, then waits for Beta's selectable row to become selected.
     */
    private fun pickAndFinish(name: String, row: (SemanticsNode) -> Boolean = pickerRow(name)) {
        waitUntil("the picker shows the row for $name") { nodes().any(row) }
        click(row)
        waitUntil("$name's row is selected") { nodes().any { pickerRow(name)(it) && it.config[SemanticsProperties.Selected] } }
        // The done button is found by its test tag rather than its text.
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "room_select_done" }
        // The picker counts as closed once no selectable row named `name` is left in any root.
        waitUntil("the picker closes") { nodes().none(pickerRow(name)) }
    }

    @Test
    fun `a long click on a message forwards it to the room picked`() {
        // Alpha holds Bob's message to forward, and Beta, stored next, is where it goes.
        val alpha = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join))
        alpha.addMessage("@bob:example.org", "forward me")
        storeSession(alpha, StandInRoom("!b:example.org", "Beta", mapOf(alice to MembershipState.Join)))
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil("home lists Alpha") { "Alpha" in texts() }
        click { "Alpha" in texts(it) }
        waitUntil("Alpha's timeline shows bob's message") { "@bob:example.org: forward me" in texts() }
        // The message's node is found by the rendered "sender: body" text, and its long click
        // opens the picker.
        nodes().first { "@bob:example.org: forward me" in texts(it) }.config[SemanticsActions.OnLongClick].action!!()
        pickAndFinish("Beta")

        // Back leaves Alpha's timeline for home, where Beta is opened to see the forward.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("back on home, Beta is listed") { "Beta" in texts() }
        click { "Beta" in texts(it) }
        // The forwarded copy shows with alice as sender, in the same "sender: body" form.
        waitUntil("Beta's timeline shows the forwarded message") { "$alice: forward me" in texts() }
        assertTrue("$alice: forward me" in texts())
    }

    @Test
    fun `a shared text goes into the room picked in the room picker, then the share closes`() {
        storeSession(
            StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join)),
            StandInRoom("!b:example.org", "Beta", mapOf(alice to MembershipState.Join, "@bob:example.org" to MembershipState.Join)).makeDirect(),
        )
        // A plain-text ACTION_SEND; building MainActivity with it opens the share flow with the
        // picker.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared hello")
        activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()

        waitUntil("the share opens the picker with Beta") { nodes().any(pickerRow("Beta")) }
        // The root must show exactly one ShareNode, and that node must show exactly one child, a
        // RoomSelectNode; single and the cast throw otherwise.
        val shareNode = shown(root()).filterIsInstance<ShareNode>().single()
        shown(shareNode).single() as RoomSelectNode
        // Bob's row in the users of the direct rooms picks his direct room, Beta.
        pickAndFinish("Beta") { "@bob:example.org" in texts(it) && SemanticsProperties.Selected !in it.config }
        // The share counts as closed once no ShareNode is shown under the root.
        waitUntil("the share closes once sent") { shown(root()).none { it is ShareNode } }
        assertTrue(shown(root()).none { it is ShareNode })

        // Home is back; the text is in Beta's timeline.
        waitUntil("home lists Beta") { "Beta" in texts() }
        click { "Beta" in texts(it) }
        waitUntil("Beta's timeline shows the shared text") { "$alice: shared hello" in texts() }
        assertTrue("$alice: shared hello" in texts())
    }

    @Test
    fun `shared files go into the room picked as file messages`() {
        storeSession(StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join)))
        // Files of the shared storage's downloads, where other apps keep what they share.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        // Each file's content is "content of " followed by its name, for example "content of
        // notes.txt".
        val files = listOf("notes.txt", "plan.pdf").map { File(downloads, it).apply { writeText("content of $it") } }
        // ACTION_SEND_MULTIPLE carries the file: URIs as a parcelable ArrayList under
        // EXTRA_STREAM, with the wildcard type.
        val share = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(files.map { Uri.fromFile(it) }))
        activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()

        pickAndFinish("Alpha")
        waitUntil("the share closes once the files are sent") { shown(root()).none { it is ShareNode } }
        waitUntil("home lists Alpha") { "Alpha" in texts() }
        click { "Alpha" in texts(it) }
        // The test waits for the second file, then asserts that both names are in Alpha's
        // timeline.
        waitUntil("Alpha's timeline shows the shared files") { "$alice: plan.pdf" in texts() }
        assertTrue("$alice: notes.txt" in texts() && "$alice: plan.pdf" in texts())
    }

    @Test
    fun `the picker offers only the rooms the user can send to, and a send the homeserver refuses ends in the share's error`() {
        val alpha = StandInRoom("!a:example.org", "Alpha", mapOf(alice to MembershipState.Join))
        // The required level for events is raised to 50 on this copy of the levels. Like the room
        // where alice is only invited, this room is expected to be absent from the picker.
        val readOnly = StandInRoom("!r:example.org", "Read only", mapOf(alice to MembershipState.Join)).apply { levels = levels.copy(eventsDefault = 50) }
        storeSession(alpha, readOnly, StandInRoom("!i:example.org", "Invited", mapOf(alice to MembershipState.Invite)))
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared hello")
        activity = Robolectric.buildActivity(MainActivity::class.java, share).setup().get()
        waitUntil("the share opens the picker with Alpha") { nodes().any(pickerRow("Alpha")) }
        assertTrue(nodes().none(pickerRow("Invited")) && nodes().none(pickerRow("Read only")))

        // Selecting and pressing done are done by hand instead of with pickAndFinish, because the
        // ban must fall between them.
        click(pickerRow("Alpha"))
        waitUntil("Alpha's row is selected") { nodes().any { pickerRow("Alpha")(it) && it.config[SemanticsProperties.Selected] } }
        // Alice is banned before the share is sent: the homeserver refuses it, and the share shows why.
        alpha.members[alice] = MembershipState.Ban
        click { it.config.getOrNull(SemanticsProperties.TestTag) == "room_select_done" }
        // Each call re-reads the latest dialog. orEmpty gives no nodes while there is no dialog,
        // so waitUntil keeps polling.
        val dialog = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { composeRoots(it) }.orEmpty().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) } }
        waitUntil("the share's error says alice is not in Alpha") { dialog().any { n -> texts(n).any { "is not in !a:example.org" in it } } }
        // OK on the error dialog dismisses it, after which the share flow is expected to close.
        dialog().first { SemanticsActions.OnClick in it.config && "OK" in texts(it) }.config[SemanticsActions.OnClick].action!!()
        waitUntil("the share closes after its error") { shown(root()).none { it is ShareNode } }
        // No event reaches Alpha, since the send was refused.
        assertTrue(alpha.events.isEmpty())
    }
}
