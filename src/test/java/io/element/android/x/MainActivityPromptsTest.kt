/*
 * Drives MainActivity under Robolectric and checks its prompts and screens through the Compose
 * semantics tree instead of through views. Each test sets up its state first: a crashing thread, a
 * registered accelerometer, or a stored session row. It then calls start, which resets the UI
 * dispatcher, builds the activity, and waits until the root leaves the splash target. The helpers
 * read two trees: targets and allNodes walk the Appyx tree of initialized children, while
 * semantics, screenTexts and click read and act on the merged semantics of every Compose root in
 * the window. click idles the UI after acting, and waitUntil covers results that arrive later.
 */
package io.element.android.x

import android.content.Context
import io.element.android.tests.shown
import io.element.android.tests.waitUntil
import io.element.android.tests.composeRoots
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.bumble.appyx.core.children.ChildEntry
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.node.ParentNode
import io.element.android.appnav.RootFlowNode
import io.element.android.appnav.RootFlowNode.NavTarget
import io.element.android.features.rageshake.impl.bugreport.BugReportNode
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder

/** What the root shows over its flows (a crash's and a shake's prompts) and the signed-out screen, from MainActivity's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityPromptsTest {
    /**
     * Set only by start, so any helper called before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * The dispatcher reset must come before the activity is built so that its compositions get
     * dispatched. The wait ends once no target is SplashScreen.
     */
    private fun start() {
        restartUiDispatcher()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the root reads the session store and leaves the splash screen") { NavTarget.SplashScreen !in targets() }
    }

    /**
     * Takes the main node's single shown child as the root and lists the navigation targets of its
     * children's keys, in map order. single throws if the main node shows no child or more than
     * one.
     */
    private fun targets() = (shown(controller.get().mainNode).single() as RootFlowNode).children.value.keys.map { it.navTarget }

    /**
     * Walks the node tree level by level: each level is the shown children of the previous level's
     * parent nodes, and ifEmpty ends the sequence at the first empty level. A tree of main, then
     * root, then one flow yields those three nodes in that order.
     */
    private fun allNodes(): List<Node> = generateSequence(listOf<Node>(controller.get().mainNode)) { ns ->
        ns.filterIsInstance<ParentNode<*>>().flatMap { shown(it) }.ifEmpty { null }
    }.flatten().toList()

    /**
     * The true argument asks for merged semantics, so a clickable row carries the text of its
     * children.
     */
    private fun semantics(): List<SemanticsNode> = composeRoots(controller.get().window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * A node's texts are its visible text plus its content descriptions. A missing property counts
     * as empty, so an icon button can be found by its description.
     */
    private fun texts(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
        node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }

    private fun screenTexts() = semantics().flatMap { texts(it) }

    private fun click(text: String) {
        // Picks the first clickable node whose own texts, or a direct child's texts, contain the
        // given text. With no match, first throws NoSuchElementException; after a match, idleUi
        // lets the click's effects settle.
        semantics().first { SemanticsActions.OnClick in it.config && (text in texts(it) || it.children.any { c -> text in texts(c) }) }
            .config[SemanticsActions.OnClick].action!!()
        idleUi()
    }

    @Test
    fun `a crash is offered for a report at the next start, and reporting opens the bug report`() {
        // The exception goes uncaught on a separate thread, so it reaches the default
        // uncaught-exception handler and does not fail the test. join makes sure that thread has
        // died before start builds the activity that should offer the crash.
        Thread { throw IllegalStateException("crash") }.apply { start(); join() }
        start()
        waitUntil("the last crash is offered for a report") { CRASH_PROMPT in screenTexts() }
        click("Report")
        waitUntil("reporting the crash opens the bug report") { allNodes().any { it is BugReportNode } }
        assertTrue(allNodes().any { it is BugReportNode })
        assertFalse(CRASH_PROMPT in screenTexts())
        assertTrue("Report a bug" in screenTexts())
    }

    @Test
    fun `a shake while resumed takes a screenshot and offers a bug report, a shake while paused nothing`() {
        // The accelerometer is added to the shadow sensor manager before start, so it already
        // exists when the activity comes up.
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        val shake = {
            repeat(3) {
                // Three readings with the same values, stamped 0, 100,000,000 and 200,000,000 ns,
                // which is 100 ms apart. The repeated idleUi lets any prompt raised by a listener
                // compose.
                val event = SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(30f, 0f, 9.8f)).setTimestamp(it * 100_000_000L).build()
                shadowOf(sensorManager).sendSensorEventToListeners(event)
            }
            repeat(3) { idleUi() }
        }
        start()
        // Pausing first means the first shake arrives while paused, and the assertion right after
        // it checks that no prompt appeared.
        controller.pause()
        shake()
        assertFalse(RAGESHAKE_PROMPT in screenTexts())
        controller.resume()
        shake()
        waitUntil("the shake while resumed offers a bug report") { RAGESHAKE_PROMPT in screenTexts() }
        click("Report")
        waitUntil("reporting the shake opens the bug report") { allNodes().any { it is BugReportNode } }
        assertTrue("Screenshot" in screenTexts())
    }

    @Test
    fun `signing in again from a signed-out session leads back to the not-logged-in flow`() {
        // isTokenValid is written as 0, and the row is stored before start so that the root's
        // first read of the store finds it.
        SessionDatabase(RuntimeEnvironment.getApplication()).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, 0, ?, ?, ?)",
            arrayOf<Any>("@alice:example.org", "example.org", "token of alice", "DEVICE"),
        )
        start()
        // Exactly one target is expected, the signed-out flow, with no other flow beside it.
        assertEquals(listOf(NavTarget.SignedOutFlow("@alice:example.org")), targets())
        assertTrue("@alice:example.org was signed out." in screenTexts())
        click("Sign in again")
        // The comparison with a one-element list requires the not-logged-in flow to replace the
        // signed-out flow rather than sit on top of it.
        waitUntil("signing in again opens the not-logged-in flow") { targets() == listOf(NavTarget.NotLoggedInFlow(null)) }
        assertEquals(listOf(NavTarget.NotLoggedInFlow(null)), targets())
        assertTrue("Sign in" in screenTexts())
    }

    /**
     * Exact strings compared against screenTexts, so any change to the app's wording has to be
     * copied here.
     */
    private companion object {
        const val CRASH_PROMPT = "Element X stopped unexpectedly last time. Report the problem?"
        const val RAGESHAKE_PROMPT = "You shook the device. Report a bug?"
    }
}
