/*
 * Checks the labs, developer settings and licence screens in the settings of a debuggable build,
 * working on the activity's Compose semantics trees. The init block runs for each test in a fixed
 * order: the UI dispatcher and first run come first, then the token and the SessionData row, then
 * the debuggable flag, and only then is the activity set up, so it finds the session when it is
 * created. It ends by opening the settings, so every test starts there. The helpers re-read all
 * roots' merged nodes on each call, and each click ends with five idle passes so the screens can
 * settle.
 */
package io.element.android.features.preferences

import android.content.Context
import io.element.android.tests.composeRoots
import android.content.pm.ApplicationInfo
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import io.element.android.libraries.sessionstorage.impl.SessionDatabase
import io.element.android.tests.finishFirstRun
import io.element.android.tests.idleUi
import io.element.android.tests.restartUiDispatcher
import io.element.android.tests.waitUntil
import io.element.android.x.MainActivity
import org.gallarel.rustcomponents.sdk.SdkStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The settings' labs, developer settings and licences, opened from home's settings as a user does, from MainActivity with a stored session. */
@RunWith(RobolectricTestRunner::class)
class SettingsSubFlowsTest {
    /**
     * The application whose files folder, shared preferences and flags the tests read and change.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val host: MainActivity get() = controller.get()

    init {
        restartUiDispatcher()
        finishFirstRun()
        SdkStandIn.addAccessToken(ALICE, "token")
        SessionDatabase(app).writableDatabase.execSQL(
            "INSERT INTO SessionData (userId, isTokenValid, homeserverUrl, accessToken, deviceId) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>(ALICE, 1, "example.org", "token", "DEVICE"),
        )
        // A debuggable build, whose settings offer the developer settings.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        controller.setup()
        // This is a lambda rather than a value, so each call looks through the current nodes for
        // the tagged settings action.
        val settings = { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "settings" } }
        waitUntil("home shows its settings action") { settings() != null }
        settings()!!.config[SemanticsActions.OnClick].action!!()
        // A single idle pass may not finish the navigation, so five are run before the test goes
        // on.
        repeat(5) { idleUi() }
    }

    /**
     * Collects the nodes of every Compose root under the decor view, merged, so a row's texts and
     * click action sit on one node.
     */
    private fun nodes(): List<SemanticsNode> =
        (host.window.decorView as android.view.ViewGroup).let { composeRoots(it) }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * A node with several text parts gives them joined by the default separator ", ", and a node
     * with none gives an empty string.
     */
    private fun text(node: SemanticsNode) = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString { it.text }

    private fun texts() = nodes().map(::text)

    private fun click(text: String) {
        // The node must have text equal to the label and a click action; first throws if no node
        // matches.
        nodes().first { SemanticsProperties.Text in it.config && text(it) == text && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        repeat(5) { idleUi() }
    }

    @Test
    fun `labs lists the features and a click turns one on, stored and shown`() {
        click("Labs")
        // single also checks that only one node is labelled Feature 6.
        val feature = nodes().single { text(it) == "Feature 6" }
        assertEquals(ToggleableState.Off, feature.config[SemanticsProperties.ToggleableState])
        click("Feature 6")
        // The click is checked in the feature_flags preferences under feature_6, read with false
        // as the default.
        assertTrue(app.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).getBoolean("feature_6", false))
        assertEquals(ToggleableState.On, nodes().single { text(it) == "Feature 6" }.config[SemanticsProperties.ToggleableState])
    }

    private fun openFiles() {
        click("Developer settings")
        // The files folder's item, known by its label's test tag.
        val files = composeRoots(host.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(false) }.first { it.config.getOrNull(SemanticsProperties.TestTag) == "developer_files" }
        // Walks up from the label to the nearest ancestor that has a click action, which is the
        // item itself.
        generateSequence(files) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        repeat(5) { idleUi() }
    }

    @Test
    fun `developer settings open the files folder, its folders and a file's text`() {
        // The folder and the log file have to exist before the files screen opens, so that it
        // lists them.
        File(app.filesDir, "logs").mkdirs()
        File(app.filesDir, "logs/app.log").writeText("first line\nsecond line")
        openFiles()
        assertTrue(texts().contains(app.filesDir.path))
        // A folder is listed with a trailing slash after its name.
        click("logs/")
        assertTrue(texts().contains(File(app.filesDir, "logs").path))
        click("app.log")
        // The file screen shows the name, and each line of the file as its own text.
        assertTrue(texts().containsAll(listOf("app.log", "first line", "second line")))
    }

    @Test
    fun `an activity recreated on the files folder shows that folder again`() {
        openFiles()
        // recreate destroys the activity and builds it again; the files folder has to come back
        // from the saved state.
        controller.recreate()
        waitUntil("the recreated activity shows the files folder again") { texts().contains(app.filesDir.path) }
    }

    @Test
    fun `licences list the build's dependencies, and a click shows one's version and licence`() {
        click("Open source licenses")
        click("androidx.activity:activity")
        // The entry shows the dependency's name, version and licence as separate texts.
        assertTrue(texts().containsAll(listOf("androidx.activity:activity", "1.11.0", "The Apache Software License, Version 2.0")))
    }

    private companion object {
        const val ALICE = "@alice:example.org"
    }
}
